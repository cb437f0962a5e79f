/*
 * Marker interface with no members, used only as a type tag.
 */
package com.calvotro.ibetter;

public interface DataMarker {
}
