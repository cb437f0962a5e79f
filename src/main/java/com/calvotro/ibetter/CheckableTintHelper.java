/*
 * Applies a stored tint list and tint mode to a CheckedTextView's check mark. Callers set the tint
 * values with their has-flags, then call applyTint. The drawable is wrapped, mutated, tinted,
 * given the view's current drawable state and set back on the view. Nothing happens when there is
 * no check mark or neither flag is set.
 */
package com.calvotro.ibetter;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class CheckableTintHelper {
    public ColorStateList checkMarkTintList = null;
    public PorterDuff.Mode checkMarkTintMode = null;
    public boolean hasTintList = false;
    public boolean hasTintMode = false;
    public boolean pendingUpdate;
    public final android.widget.CheckedTextView view;

    public CheckableTintHelper(android.widget.CheckedTextView view) {
        this.view = view;
    }

    public final void applyTint() {
        android.widget.CheckedTextView checkedView = view;
        Drawable checkMarkDrawable = checkedView.getCheckMarkDrawable();
        if (checkMarkDrawable != null && (hasTintList || hasTintMode)) {
            // Mutating gives this drawable its own state, so the tint does not reach other
            // drawables that share the same resource.
            Drawable mutate = androidx.core.graphics.drawable.DrawableCompat.wrap(checkMarkDrawable).mutate();
            if (hasTintList) {
                mutate.setTintList(checkMarkTintList);
            }
            if (hasTintMode) {
                mutate.setTintMode(checkMarkTintMode);
            }
            if (mutate.isStateful()) {
                // A freshly tinted stateful drawable must receive the view's current state, or it
                // would draw its default state until the next state change.
                mutate.setState(checkedView.getDrawableState());
            }
            checkedView.setCheckMarkDrawable(mutate);
        }
    }
}
