/*
 * Declares no members; implementing it only tags a type.
 */
package com.calvotro.ibetter;

public interface EmptyMarker {
}
