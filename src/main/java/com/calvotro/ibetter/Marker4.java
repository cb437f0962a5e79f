/*
 * Declares an empty interface; implementing it adds no methods.
 */
package com.calvotro.ibetter;

public interface Marker4 {}
