/*
 * PopupWindow that only forwards the four-argument constructor, so its look comes from the
 * caller's style attribute and resource.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

public final class ThemedPopupWindow extends PopupWindow {
   public ThemedPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }
}
