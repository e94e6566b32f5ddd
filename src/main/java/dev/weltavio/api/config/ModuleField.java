/*
 * Wraps one reflected field of a module instance so its value can be read and written generically.
 * The constructor records the declared type and, for generic types, the first type argument, makes
 * the field accessible, and caches any ConfigMinMax annotation beside the DanConfig it is given.
 * getValue and setValue work through reflection on the owning module; any failure is printed and
 * swallowed, and getValue then returns null.
 */
package dev.weltavio.api.config;

import dev.weltavio.api.module.AbstractModule;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ModuleField<T> {

    private final Field field;
    private final AbstractModule module;

    private ConfigMinMax minMax;
    private DanConfig configProperty;

    /**
     * Stays Object.class for non-generic or raw fields; a MutableValue<Boolean> field yields
     * Boolean.class.
     */
    private Class<?> parameterizedFieldType = Object.class;
    private final Class<?> fieldType;

    public ModuleField(Field field, AbstractModule module, DanConfig configProperty) {
        this.field = field;
        this.fieldType = field.getType();

        Type genericType = field.getGenericType();
        if (genericType instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) genericType;
            Type[] typeArgs = parameterizedType.getActualTypeArguments();
            // A first argument that is no plain class (a wildcard, type variable or nested generic
            // such as List<String>) leaves Object.class.
            if (typeArgs != null && typeArgs.length > 0 && typeArgs[0] instanceof Class) {
                this.parameterizedFieldType = (Class<?>) typeArgs[0];
            }
        }

        this.module = module;

        // Lets get and set reach private or protected fields such as AbstractModule.enabled, which
        // would otherwise throw IllegalAccessException.
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }

        if (field.isAnnotationPresent(ConfigMinMax.class))
            this.minMax = field.getAnnotation(ConfigMinMax.class);

        this.configProperty = configProperty;
    }

    public T getValue() {
        try {
            // The cast is unchecked, so a mismatched T only fails where the caller uses the value.
            return (T) field.get(module);
        } catch (Throwable err) {
            err.printStackTrace();
        }
        return null;
    }


    public void setValue(T value) {
        try {
            field.set(module, value);
        }catch(Throwable err) {
            err.printStackTrace();
        }
    }

    public ConfigMinMax getMinMax() {
        return minMax;
    }

    public DanConfig getConfigProperty() {
        return configProperty;
    }

    public Class<?> getParameterizedFieldType() {
        return parameterizedFieldType;
    }

    public Class<?> getFieldType() {
        return fieldType;
    }
}
