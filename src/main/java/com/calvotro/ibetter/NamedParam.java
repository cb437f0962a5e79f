/*
 * Annotation for method parameters, visible at runtime, that carries a required name and an
 * encoded flag defaulting to false.
 */
package com.calvotro.ibetter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface NamedParam {
    boolean encoded() default false;

    String value();
}
