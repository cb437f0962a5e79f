/*
 * Wraps a Typeface in a TypefaceSpan through the TypefaceSpan(Typeface) constructor, which exists
 * only from API 28.
 */
package com.calvotro.ibetter;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public final class TypefaceSpanFactory {
    public static TypefaceSpan create(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
