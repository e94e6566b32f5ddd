/*
 * Runtime class annotation describing a module; AbstractModule reads it once per instance and
 * getModule returns it, or null on unannotated classes. Only name and author lack defaults.
 */
package dev.weltavio.api.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Module {
    String name();
    String description() default "";
    boolean hotSwappable() default false;
    String[] author();
    String icon() default "";
    boolean hidden() default false;
}
