/*
 * Callback2 whose second type argument is fixed to ObjectEncoderContext.
 */
package com.calvotro.ibetter;

public interface ObjectEncoder<T> extends Callback2<T, ObjectEncoderContext> {}
