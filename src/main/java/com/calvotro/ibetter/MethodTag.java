/*
 * Defines a method annotation holding one optional string, kept at runtime for reflection and
 * included in generated documentation.
 */
package com.calvotro.ibetter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodTag {
	public abstract String value() default "";
}
