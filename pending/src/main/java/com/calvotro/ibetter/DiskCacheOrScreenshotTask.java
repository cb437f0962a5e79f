/*
 * Holds a kind and four untyped operands and dispatches on the kind when run. Kind 0 passes all
 * four operands to BufferedDiskCache.c. Any other kind draws the view onto the canvas and logs a
 * draw failure at ERROR level through the Sentry logger. The latch is counted down in finally, so
 * a thread waiting on it is released whether or not drawing throws.
 */
package com.calvotro.ibetter;

import android.graphics.Canvas;
import android.view.View;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.BufferedDiskCache;
import com.facebook.imagepipeline.image.EncodedImage;

import io.sentry.ILogger;
import io.sentry.SentryLevel;

import java.util.concurrent.CountDownLatch;

// Either writes an image to the disk cache or draws a view for a screenshot, selected by kind.
public final class DiskCacheOrScreenshotTask implements Runnable {
  /**
   * 0 selects the disk-cache branch, and every other value selects the drawing branch.
   */
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;

  public DiskCacheOrScreenshotTask(Object first, Object second, Object third, Object fourth,
      int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        CacheKey cacheKey = (CacheKey) this.third;
        EncodedImage encodedImage = (EncodedImage) this.fourth;
        BufferedDiskCache.c(this.first, (BufferedDiskCache) this.second, cacheKey, encodedImage);
        return;
      default:
        View view = (View) this.first;
        Canvas canvas = (Canvas) this.second;
        ILogger iLogger = (ILogger) this.third;
        CountDownLatch countDownLatch = (CountDownLatch) this.fourth;
        try {
          view.draw(canvas);
        } catch (Throwable th) {
          iLogger.log(SentryLevel.ERROR, "Taking screenshot failed (view.draw).", th);
        } finally {
          // Runs even when draw throws, so an await on this latch cannot be left waiting because
          // of a draw failure.
          countDownLatch.countDown();
        }
    }
  }
}
