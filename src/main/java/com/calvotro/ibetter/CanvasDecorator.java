package com.calvotro.ibetter;

import android.graphics.Canvas;

public interface CanvasDecorator {
  /**
   * Draws onto the given canvas at the given offsets.
   */
  void draw(Canvas c, float addOffsetX, float addOffsetY);

  void applyStyle(ChartEntry e, Highlight style);
}
