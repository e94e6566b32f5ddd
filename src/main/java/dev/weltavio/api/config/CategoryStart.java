/*
 * Runtime field marker naming a category: AbstractModule groups this field and later config fields
 * under that name until a CategoryEnd or another CategoryStart.
 */
package dev.weltavio.api.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CategoryStart {
    String name();
}
