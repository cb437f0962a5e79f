/*
 * Two static helpers: one reads FrameMetrics metric index 10, the other passes a result on to a
 * completer.
 */
package com.calvotro.ibetter;

import android.view.FrameMetrics;

public final class FrameMetricsUtils {

  public static long getIntendedVsyncTimestamp(FrameMetrics frameMetrics) {
    return frameMetrics.getMetric(10);
  }

  public static void completeWith(CallbackFutures.Completion completer, Object result) {
    completer.complete(result);
  }
}
