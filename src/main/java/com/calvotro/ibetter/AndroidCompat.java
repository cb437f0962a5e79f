/*
 * Static helpers that each wrap one platform call: comparing a LocaleList, building a
 * PriorityQueue with a comparator, and reading a FrameMetrics value.
 */
package com.calvotro.ibetter;

import android.os.LocaleList;
import android.view.FrameMetrics;

import java.util.Comparator;
import java.util.PriorityQueue;

public final class AndroidCompat {

  public static boolean equalsLocaleList(Object instance, LocaleList other) {
    // The call is made on other, so a null other throws.
    return other.equals(instance);
  }

  public static PriorityQueue newPriorityQueue(Comparator comparator) {
    return new PriorityQueue(comparator);
  }

  public static long getDrawDuration(FrameMetrics instance) {
    // Metric id 4 is FrameMetrics.DRAW_DURATION, given in nanoseconds.
    return instance.getMetric(4);
  }
}
