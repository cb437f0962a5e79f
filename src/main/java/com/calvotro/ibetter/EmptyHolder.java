/*
 * Declares an empty final class with no members or behavior.
 */
package com.calvotro.ibetter;

public final class EmptyHolder {
}
