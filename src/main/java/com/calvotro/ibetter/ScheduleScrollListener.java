/*
 * Listens on the editor's RecyclerView and, when a drag starts, asks the input method manager to
 * close the keyboard of whichever view holds focus in the EditActivity it was built with.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.ui.activity.EditActivity;

/**
 * Hides the soft keyboard (opened for the name in creation mode) once the person drags the editor's list.
 */
public final class ScheduleScrollListener extends RecyclerView.OnScrollListener {
    public final EditActivity activity;

    public ScheduleScrollListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the start of a finger drag acts here; settling after a fling, or a scroll started
        // from code, leaves the keyboard as it is.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            View focus = activity.getCurrentFocus();
            // With no focused view there is no window token to hide from, so nothing is done.
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }
}
