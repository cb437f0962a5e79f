package com.calvotro.ibetter;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetStateListener implements ViewCommand {
    public final BottomSheetBehavior behavior;
    /**
     * Set once in the constructor and reused unchanged for every click.
     */
    public final int state;

    public BottomSheetStateListener(BottomSheetBehavior bottomSheetBehavior, int i) {
        this.behavior = bottomSheetBehavior;
        this.state = i;
    }

    @Override // com.calvotro.ibetter.ViewCommand
    public final boolean onClick(View view) {
        this.behavior.I(this.state);
        return true;
    }
}
