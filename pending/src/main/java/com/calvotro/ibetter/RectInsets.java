/*
 * Provider whose getRect returns the Rect given to the constructor, the same object on every call.
 */
package com.calvotro.ibetter;

import android.graphics.Rect;

public final class RectInsets extends BoundsSource.Provider {
    public final Rect insets;

    public RectInsets(final Rect rect) {
        this.insets = rect;
    }

    @Override
    public final Rect getRect() {
        return this.insets;
    }
}
