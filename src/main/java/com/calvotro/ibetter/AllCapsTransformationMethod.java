/*
 * TransformationMethod that displays text upper-cased in the locale held by the locale field;
 * focus changes are ignored.
 */
package com.calvotro.ibetter;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformationMethod implements TransformationMethod {

    public Locale locale;

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Null input gives null. Otherwise the result is a new String, so any spans on the source
        // are dropped. locale must be non-null here, because toUpperCase(Locale) reads it.
        if (source != null) {
            //noinspection ConstantConditions
            return source.toString().toUpperCase(locale);
        } else {
            return null;
        }
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                               Rect previouslyFocusedRect) {
    }
}
