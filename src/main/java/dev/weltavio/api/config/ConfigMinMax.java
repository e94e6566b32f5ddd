/*
 * Runtime field annotation carrying a numeric range; ModuleField caches it at construction and
 * getMinMax returns it, or null when the field lacks it.
 */
package dev.weltavio.api.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigMinMax {
    double min();
    double max();
}
