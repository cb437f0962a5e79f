/*
 * When run, sets the wrapped ImageView's layout height to half its current width, and does nothing
 * if the view is null.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class HalfWidthHeightRunnable implements Runnable {
  public final ImageView imageView;

  public HalfWidthHeightRunnable(ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public final void run() {
    View view = this.imageView;
    if (view != null) {
      View target = view;
      // Needs FrameLayout.LayoutParams; any other params type throws ClassCastException.
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) target.getLayoutParams();
      // A width of 301 gives 150.5, which the int cast truncates to 150.
      layoutParams.height = (int) (((double) target.getWidth()) * 0.5d);
      target.setLayoutParams(layoutParams);
    }
  }
}
