package com.calvotro.ibetter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ThemeOverlayHelper {
  public static final int[] themeAttrs = {android.R.attr.theme, com.google.android.material.R.attr.theme};
  public static final int[] overlayAttrs = {com.google.android.material.R.attr.materialThemeOverlay};

  /**
   * Returns c unchanged when no overlay is declared or c already carries the same overlay.
   * Otherwise it returns a new wrapper with the overlay plus any declared theme.
   */
  public static Context wrapWithOverlay(Context c, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a = c.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
    int themedContextOverlayResourceId = a.getResourceId(0, 0);
    // The TypedArray is recycled before either return, so it is always released.
    a.recycle();

    boolean isAlreadyThemedContext =
        c instanceof androidx.appcompat.view.ContextThemeWrapper && ((androidx.appcompat.view.ContextThemeWrapper) c).getThemeResId() == themedContextOverlayResourceId;

    // Only set up the wrapper Context if the attributes contain the custom overlay theme attribute
    // and the base Context isn't already wrapped with the same overlay.
    if (themedContextOverlayResourceId == 0 || isAlreadyThemedContext) {
      return c;
    }

    androidx.appcompat.view.ContextThemeWrapper themedContext = new androidx.appcompat.view.ContextThemeWrapper(c, themedContextOverlayResourceId);

    TypedArray ta = c.obtainStyledAttributes(attrs, themeAttrs);
    int appTheme = ta.getResourceId(0, 0);
    int androidTheme = ta.getResourceId(1, 0);
    ta.recycle();
    // The id at index 0 of themeAttrs wins over index 1 when both are set. 0 means neither is set.
    int theme = appTheme != 0 ? appTheme : androidTheme;

    // If theme is declared, applies the theme over the existing Theme to install any style
    // attributes and resources specified.
    if (theme != 0) {
      themedContext.getTheme().applyStyle(theme, true);
    }

    return themedContext;
  }
}
