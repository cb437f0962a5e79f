/*
 * A Fresco SimpleDraweeView that adds no behaviour of its own; both constructors pass straight to
 * the parent, so images load through drawee controllers.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class DefaultImageView extends SimpleDraweeView {
  public DefaultImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DefaultImageView(Context context) {
    super(context);
  }
}
