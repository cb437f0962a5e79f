package com.calvotro.ibetter;

public final class UserSignListenerHolder implements Marker3 {
  public final Object value;

  /**
   * Wraps any object, null included, under the Marker3 type.
   */
  public UserSignListenerHolder(Object value) {
    this.value = value;
  }
}
