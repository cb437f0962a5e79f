/*
 * Declares isEnabled, through which implementers report whether they are enabled.
 */
package com.calvotro.ibetter;

public interface Availability {
  boolean isEnabled();
}
