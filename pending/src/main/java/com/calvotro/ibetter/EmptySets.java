/*
 * Returns the Set<int[]> produced by ViewUtils2.intArraySet() and adds nothing of its own.
 */
package com.calvotro.ibetter;

import java.util.Set;

public final class EmptySets {
  public static Set<int[]> emptyIntArraySet() {
    return ViewUtils2.intArraySet();
  }
}
