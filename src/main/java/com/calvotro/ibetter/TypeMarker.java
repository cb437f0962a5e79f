/*
 * An empty generic interface that carries only its type parameter C.
 */
package com.calvotro.ibetter;

public interface TypeMarker<C> {}
