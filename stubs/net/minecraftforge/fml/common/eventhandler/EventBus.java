// Stand-in for Forge's event bus (the host supplies the real one): register an object, find its
// @SubscribeEvent methods, post an event to every method whose parameter type it is an instance of.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final class Listener {
        final Object owner;
        final Method method;

        Listener(Object owner, Method method) {
            this.owner = owner;
            this.method = method;
        }
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void register(Object target) {
        for (Listener listener : listeners) {
            if (listener.owner == target) {
                return;
            }
        }
        List<Listener> found = new ArrayList<>();
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                // Forge takes only public methods and throws on a wrong signature; this stub takes
                // any method and skips bad ones.
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1
                        && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    method.setAccessible(true);
                    found.add(new Listener(target, method));
                }
            }
        }
        listeners.addAll(found);
    }

    public void unregister(Object target) {
        listeners.removeIf(listener -> listener.owner == target);
    }

    /**
     * @return true if the event was cancelled
     */
    public boolean post(Event event) {
        // No priority order and cancelled events still reach later listeners, unlike Forge.
        for (Listener listener : listeners) {
            if (!listener.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                listener.method.invoke(listener.owner, event);
            } catch (InvocationTargetException err) {
                throw new RuntimeException(err.getCause());
            } catch (IllegalAccessException err) {
                throw new RuntimeException(err);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
