/*
 * Pairs a SideSheetBehavior with an int state as a Runnable; run() reads a view from the behavior
 * and hands the state and that view back to it.
 */
package com.calvotro.ibetter;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SettleRunnable implements Runnable {
    public final SideSheetBehavior sideSheet;
    public final int state;

    public SettleRunnable(SideSheetBehavior sideSheetBehavior, int state) {
        this.sideSheet = sideSheetBehavior;
        this.state = state;
    }

    // Settles the sheet to the requested state once its view is available.
    @Override // java.lang.Runnable
    public final void run() {
        SideSheetBehavior sideSheetBehavior = this.sideSheet;
        View view = (View) sideSheetBehavior.E.get();
        // When no view is available the run is a no-op, and the state is not kept or retried.
        if (view != null) {
            sideSheetBehavior.z(this.state, view, false);
        }
    }
}
