package com.calvotro.ibetter;

/**
 * An exception wrapping an underlying cause.
 */
public final class WrappedException extends Exception {

  /**
   * Builds a new exception with the given cause.
   * @param cause the cause of the error
   */
  public WrappedException(Throwable cause) {
    super(cause);
  }

}
