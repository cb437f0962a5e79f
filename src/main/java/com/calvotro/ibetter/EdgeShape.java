/*
 * Default edge: reports itself disabled and draws a straight line to (x, 0), ignoring y and the
 * offset.
 */
package com.calvotro.ibetter;

import com.google.android.material.shape.ShapePath;

public class EdgeShape {

  public boolean isEnabled() {
    return false;
  }

  public void applyTouch(float x, float y, float eventOffsetX, ShapePath out) {
    out.lineTo(x, 0f);
  }
}
