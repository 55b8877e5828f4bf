/*
 * Marker annotation for types; it is kept in class files but is not readable through reflection at
 * runtime.
 */
package com.github.evdanor.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface StringFogIgnore {
}
