/*
 * View property bound to a view's text: reads and writes it through ViewCompat.Impl and compares
 * values by content.
 */
package com.calvotro.ibetter;

import android.text.TextUtils;
import android.view.View;

public final class TextTagHandler extends ViewCompat.TagProperty
{
  public TextTagHandler(int tagKey, Class type, int changeType, int minSdk)
  {
    super(tagKey, type, changeType, minSdk);
  }

  @Override
  public final Object getTagValue(View view)
  {
    return ViewCompat.Impl.getText(view);
  }

  @Override
  public final boolean isDifferent(Object first, Object second)
  {
    // TextUtils.equals compares content and treats two nulls as equal.
    return !TextUtils.equals((CharSequence) first, (CharSequence) second);
  }

  @Override
  public final void setTagValue(View view, Object value)
  {
    ViewCompat.Impl.setText(view, (CharSequence) value);
  }
}
