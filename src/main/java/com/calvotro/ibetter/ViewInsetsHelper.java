/*
 * Static wrappers that forward tappable-element insets to a WindowInsets.Builder and a transition
 * visibility value to a View.
 */
package com.calvotro.ibetter;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

public final class ViewInsetsHelper {
  public static void setTappableInsets(WindowInsets.Builder insets, Insets tappableInsets) {
    insets.setTappableElementInsets(tappableInsets);
  }

  public static void setTransitionVisibility(int visibility, View view) {
    view.setTransitionVisibility(visibility);
  }
}
