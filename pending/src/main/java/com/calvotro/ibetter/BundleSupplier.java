package com.calvotro.ibetter;

import android.os.Bundle;
import androidx.savedstate.SavedStateRegistry;

public final class BundleSupplier implements SavedStateRegistry.SavedStateProvider {

    public final int kind;

    public final Object target;

    public BundleSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // The kind selects which state holder the target is.
    @Override
    public Bundle saveState() {
        // Kind 0 expects a BundleHelper target; any other kind casts target to
        // androidx.lifecycle.SavedStateHandle.
        switch (kind) {
            case 0:
                return BundleHelper.createBundle((BundleHelper) target);
            default:
                return ((androidx.lifecycle.SavedStateHandle) target).savedStateProvider().saveState();
        }
    }
}
