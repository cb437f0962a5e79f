/*
 * Wraps a single PointerIcon. Its nested loader fetches the system hand icon for a given context.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.PointerIcon;

public final class PointerIconHolder {
  public final PointerIcon icon;

  public static final class SystemIconLoader {
    public static PointerIcon getSystemIcon(Context context) {
      return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND);
    }
  }

  public PointerIconHolder(PointerIcon icon) {
    this.icon = icon;
  }
}
