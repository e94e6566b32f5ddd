/*
 * Runtime field marker: AbstractModule's constructor clears its current category on meeting it, so
 * this field and later config fields fall back to the default category.
 */
package dev.weltavio.api.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CategoryEnd {
}
