/*
 * Type annotation carrying a file name, kept at runtime for reflection.
 */
package com.valdelin.valdelin.api.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ModInfo {

    String fileName();
}
