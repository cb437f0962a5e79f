/*
 * Reads the fragment's activity at click time and does nothing while the fragment is detached and
 * getActivity returns null. Otherwise it starts EditActivity in mode 0, passing the fragment's
 * selected date as epoch milliseconds.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.fragment.HomeFragment;

/**
 * The empty home list's add button: opens the editor for a new schedule starting on the selected
 * day (request code 111, as the list tab's add row).
 */
public final class EmptyClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public EmptyClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("PARAM_MODE", 0);
        intent.putExtra("PARAM_START_DATE", fragment.selectedDate.getTimeInMillis());
        // Started from the activity, not the fragment, so the result arrives in the activity's
        // onActivityResult with code 111.
        activity.startActivityForResult(intent, 111);
    }
}
