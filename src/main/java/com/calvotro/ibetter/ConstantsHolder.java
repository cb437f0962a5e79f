/*
 * An empty final holder whose only member is an empty nested Marker class.
 */
package com.calvotro.ibetter;

public final class ConstantsHolder {
  public static final class Marker {
  }
}
