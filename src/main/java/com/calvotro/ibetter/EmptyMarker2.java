/*
 * An empty final class with no fields, constructors or methods declared.
 */
package com.calvotro.ibetter;

public final class EmptyMarker2 {
}
