/*
 * Marks a module field as a config entry; its name is the key in AbstractModule's config and
 * category maps, so a repeated name replaces the earlier config entry.
 */
package dev.weltavio.api.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DanConfig {
    String name();
    boolean hidden() default false;
}
