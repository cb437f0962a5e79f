/*
 * Parameter annotation kept at runtime, so reflection can read its encoded flag, which defaults to
 * false.
 */
package com.calvotro.ibetter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 编码注解
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface EncodedParam {
  boolean encoded() default false;
}
