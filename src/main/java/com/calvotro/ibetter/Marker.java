/*
 * An empty final class with no members, usable only as a type.
 */
package com.calvotro.ibetter;

public final class Marker {}
