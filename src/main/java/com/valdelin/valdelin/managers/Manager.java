/*
 * Base for managers: each constructor records the instance in a static table keyed by its exact
 * class, for lookup through getManager. Unlike Handler, joining the Forge event bus is a separate
 * step, done by calling register() or unregister().
 */
package com.valdelin.valdelin.managers;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import java.util.Map;

import net.minecraftforge.common.MinecraftForge;

public abstract class Manager {

    private static final Map<Class<? extends Manager>, Manager> managers = new Object2ObjectLinkedOpenHashMap<>();

    protected final void register() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    protected final void unregister() {
        MinecraftForge.EVENT_BUS.unregister(this);
    }

    public Manager() {
        Manager.managers.put(this.getClass(), this);
    }

    /**
     * Returns null if no instance of exactly that class has been built; a later instance replaces
     * an earlier one.
     */
    public static <T extends Manager> T getManager(Class<T> klass) {
        return (T) Manager.managers.get(klass);
    }
}
