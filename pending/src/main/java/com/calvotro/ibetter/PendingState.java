/*
 * A mutable holder with a session, an untyped list, an enabled flag and a Token config. It also
 * declares two empty nested marker classes.
 */
package com.calvotro.ibetter;

import java.util.ArrayList;

public final class PendingState {
  public static final class Marker {
  }

  public static final class Token {
  }

  public Session session;
  public ArrayList items;
  public boolean enabled;
  public Token config;
}
