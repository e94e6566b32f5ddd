/*
 * Runtime-visible marker for types that carries a required name string, readable by reflection.
 */
package gui.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface OrbitCustomUI {
	String name();
}
