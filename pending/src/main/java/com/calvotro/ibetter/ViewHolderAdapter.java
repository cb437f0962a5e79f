/*
 * View-typed TypedHelper whose constructor passes null to the superclass.
 */
package com.calvotro.ibetter;

import android.view.View;

public final class ViewHolderAdapter extends TypedHelper<View> {
  protected ViewHolderAdapter() {
    super(null);
  }
}
