package com.calvotro.ibetter;

public final class UserSignListenerHolder implements OnUserSignListener {
  public final Object value;

  /**
   * Wraps any object, null included, under the OnUserSignListener type.
   */
  public UserSignListenerHolder(Object value) {
    this.value = value;
  }
}
