/*
 * A PopupWindow built from a context, adding no behaviour of its own.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The app's popup window: callers give it content, size, touch flags and position.
 */
public class AlertPopup extends PopupWindow {
   public AlertPopup(Context context) {
      super(context);
   }
}
