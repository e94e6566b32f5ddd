/*
 * Runtime field annotation naming a module setting, with a hidden flag defaulting to false and a
 * category, COLOR or FIELD, defaulting to FIELD.
 */
package com.valdelin.valdelin.api.modules.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigProperty {

    String settingName();

    boolean hidden() default false;

    OrbitSettingCategory settingCategory() default OrbitSettingCategory.FIELD;

    public enum OrbitSettingCategory {
        COLOR,
        FIELD
    }
}
