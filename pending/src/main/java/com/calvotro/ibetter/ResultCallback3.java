/*
 * Callback with one method, onResult, which receives a Selection.
 */
package com.calvotro.ibetter;

public interface ResultCallback3
{
  void onResult (Selection selection);
}
