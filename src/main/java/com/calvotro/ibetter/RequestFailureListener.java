/*
 * Callback given the name, status, exception, body bytes and headers when a fetch finishes.
 */
package com.calvotro.ibetter;

import java.io.IOException;
import java.util.Map;

public abstract interface RequestFailureListener
{
  public abstract void onFetchFinished(String name, int status, IOException e, byte[] body, Map headers);
}
