/*
 * Empty final class with no members or behaviour.
 */
package com.calvotro.ibetter;

public final class Placeholder2 {
}
