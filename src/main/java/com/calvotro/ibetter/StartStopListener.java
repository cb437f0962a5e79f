/*
 * Deprecated interface with one callback for start and one for stop.
 */
package com.calvotro.ibetter;

@Deprecated
public interface StartStopListener {
  void onStart();

  void onStop();
}
