/*
 * Abstract contract for a layout helper: subclasses place and offset child views, measure from
 * RecyclerView layout params, build and adjust RectF bounds, and report the parent's edges, with a
 * fixed type code set at construction.
 */
package com.calvotro.ibetter;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutStrategy {
  /**
   * Set once by the subclass constructor; this class never reads it itself.
   */
  public final int type;

  public LayoutStrategy(final int type) {
    this.type = type;
  }

  public abstract void layoutChild(View layout, int left, int top);

  public abstract float measureSize(RecyclerView.LayoutParams layout);

  public abstract RectF createRect(float left, float top, float right, float bottom);

  public abstract void adjustBounds(RectF rectF, RectF rectF1, RectF rectF2);

  public abstract void computeBounds(RectF out, RectF selectRect, RectF rectF2);

  public abstract void offsetChild(View childView, Rect marginRect, float dRight, float dBottom);

  public abstract int getParentEnd();

  public abstract int getParentTop();

  public abstract int getParentLeft();

  public abstract int getParentStart();

  public abstract int getParentRight();

  public abstract int getParentBottom();
}
