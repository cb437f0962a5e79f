/*
 * Exposes a view's title as a property for the content insertion callback base, reading and
 * writing it through the compat helper; a change is reported only when the texts differ, with
 * TextUtils.equals treating two nulls as equal.
 */
package com.calvotro.ibetter;

import android.text.TextUtils;
import android.view.View;

public final class TextSetterAdapter extends ContentInserter.ContentInsertCallback {

	public TextSetterAdapter(int tagKey, Class type, int changeType, int minSdk) {
		super(tagKey, type, changeType, minSdk);
	}

	@Override
	public final Object readValue(View view) {
		return ContentInserter.ContentCompat.getTitle(view);
	}

	@Override
	public final void writeValue(View view, Object value) {
		ContentInserter.ContentCompat.setTitle(view, (CharSequence) value);
	}

	@Override
	public final boolean hasChanged(Object oldValue, Object newValue) {
		return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
	}
}
