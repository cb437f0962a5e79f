/*
 * Exposes a single static int constant, DEFAULT_VALUE, which is assigned 0 when the class
 * initializes.
 */
package com.calvotro.ibetter;

public final class ConstantHolder extends ValueHolder {

  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }
}
