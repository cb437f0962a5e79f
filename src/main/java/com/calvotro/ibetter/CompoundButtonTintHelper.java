/*
 * Reads button drawable and tint attributes for a CompoundButton from XML, and re-applies a stored
 * tint to its button drawable. loadFromAttributes sets the compat drawable, or the framework one
 * as a fallback, then pushes any tint list and tint mode onto the view. applyButtonTint wraps and
 * mutates the current drawable, using buttonTintList and buttonTintMode only where the matching
 * has-flag is set. Those fields and flags are public and no method here sets them, so callers must
 * fill them before applyButtonTint has any effect.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;

public final class CompoundButtonTintHelper {

    public final CompoundButton view;

    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;

    public boolean hasButtonTintList = false;
    public boolean hasButtonTintMode = false;
    public boolean skipNextApply;

    public CompoundButtonTintHelper(CompoundButton view) {
        this.view = view;
    }

    /**
     * The typed array is recycled in finally, so it is released even when a drawable lookup or a
     * setter throws.
     */
    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = view.getContext();
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.CompoundButton,
                defStyleAttr, 0);
        ViewCompat.saveAttributeDataForStyleable(view, view.getContext(), R.styleable.CompoundButton, attrs,
                a.getWrappedTypeArray(),
                defStyleAttr, 0);

        try {
            TypedArray array = a.getWrappedTypeArray();
            boolean buttonDrawableLoaded = false;
            if (array.hasValue(R.styleable.CompoundButton_buttonCompat)) {
                int resourceId = array.getResourceId(R.styleable.CompoundButton_buttonCompat, 0);
                if (resourceId != 0) {
                    // A missing compat resource is swallowed and leaves buttonDrawableLoaded
                    // false, so the framework attribute is tried next.
                    try {
                        view.setButtonDrawable(
                                AppCompatResources.getDrawable(view.getContext(), resourceId));
                        buttonDrawableLoaded = true;
                    } catch (Resources.NotFoundException e) {
                        // ignore
                    }
                }
            }
            // Fall back to the framework attribute when the compat drawable was not applied.
            if (!buttonDrawableLoaded && array.hasValue(R.styleable.CompoundButton_android_button)) {
                // Unlike the compat branch, a NotFoundException here is not caught; it propagates
                // after the array is recycled.
                int resourceId = array.getResourceId(R.styleable.CompoundButton_android_button, 0);
                if (resourceId != 0) {
                    view.setButtonDrawable(
                            AppCompatResources.getDrawable(view.getContext(), resourceId));
                }
            }

            if (array.hasValue(R.styleable.CompoundButton_buttonTint)) {
                view.setButtonTintList(a.getColorStateList(R.styleable.CompoundButton_buttonTint));
            }

            if (array.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                // An unrecognised mode value makes parseTintMode fall back to its null default, so
                // setButtonTintMode can receive null.
                int parsedMode = array.getInt(R.styleable.CompoundButton_buttonTintMode, -1);
                //noinspection ConstantConditions
                view.setButtonTintMode(DrawableUtils.parseTintMode(parsedMode, null));
            }
        } finally {
            a.recycle();
        }
    }

    public final void applyButtonTint() {
        CompoundButton buttonView = view;
        Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(buttonView);
        if (buttonDrawable != null) {
            // Unless a list or a mode is flagged, nothing changes and the original drawable stays
            // unwrapped.
            if (hasButtonTintList || hasButtonTintMode) {
                // Wrapping and mutating gives a drawable whose tint does not spread to other
                // drawables that share the same constant state.
                Drawable drawable = DrawableCompat.wrap(buttonDrawable).mutate();
                if (hasButtonTintList) {
                    drawable.setTintList(buttonTintList);
                }
                if (hasButtonTintMode) {
                    drawable.setTintMode(buttonTintMode);
                }
                // Copying the view's current drawable state onto a stateful wrapper makes the tint
                // match that state at once.
                if (drawable.isStateful()) {
                    drawable.setState(buttonView.getDrawableState());
                }
                // Setting the wrapped drawable back makes the view draw the tinted copy.
                buttonView.setButtonDrawable(drawable);
            }
        }
    }
}
