/*
 * Boolean accessibility view property that is read and written through ViewCompat.FlagAccessor.
 */
package com.calvotro.ibetter;

import android.view.View;

public final class BooleanViewPropertyCompat extends ViewCompat.AccessibilityViewProperty {
    public BooleanViewPropertyCompat(int i, Class cls, int i2, int i3) {
        super(i, cls, i2, i3);
    }

    @Override
    public final Object frameworkGet(View view) {
        return ViewCompat.FlagAccessor.getFlag(view);
    }

    @Override
    public final void frameworkSet(View view, Object obj) {
        ViewCompat.FlagAccessor.setFlag(view, (Boolean) obj);
    }

    /**
     * Null counts as false on both sides, so an update is due only when the truth values differ:
     * null against FALSE gives false, while null against TRUE gives true.
     */
    @Override
    public final boolean shouldUpdate(Object obj, Object obj2) {
        Boolean first = (Boolean) obj;
        Boolean second = (Boolean) obj2;
        return (first != null && first.booleanValue()) != (second != null && second.booleanValue());
    }
}
