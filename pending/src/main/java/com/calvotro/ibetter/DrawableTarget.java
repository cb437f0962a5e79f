/*
 * Extends a chart data set with a placeholder drawable, a loaded flag, a width, a height and an
 * alpha.
 */
package com.calvotro.ibetter;

import android.graphics.drawable.Drawable;

public interface DrawableTarget<T extends ChartEntry> extends ChartDataSet<T> {
  Drawable getPlaceholder();

  boolean isLoaded();

  int getWidth();

  int getHeight();

  float getAlpha();
}
