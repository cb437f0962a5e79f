/*
 * Runs one pattern flow for each instance. onCreate reads state and current_key from the
 * arguments. onCreateView points the lock view at that key, sets the title for the state and sends
 * every finished drawing to onPatternDrawn. That method moves through the flow with the fields
 * oldConfirmed and firstPassword, checks drawings against lockView.getPassword, and writes or
 * removes the pattern through preferences() before it calls listener.onSuccess. A wrong drawing
 * goes to showError, which keeps the flow at its current step so the user can draw again.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.views.CSLocusPassWordView;

/**
 * The nine-dot pattern screen. state 0 unlocks with the stored pattern, 1 sets a new one (drawn
 * twice), 2 changes it (the old one first), 3 removes it (the old one first). The pattern is kept
 * where CSLocusPassWordView reads it: its own preferences file, under current_key or "password".
 */
public class LockFragment extends Fragment {
    public static final int STATE_UNLOCK = 0;
    public static final int STATE_SET = 1;
    public static final int STATE_CHANGE = 2;
    public static final int STATE_DELETE = 3;

    /**
     * Stays 0, the unlock state, when the fragment has no arguments, because onCreate sets it only
     * from them.
     */
    public int state;
    public String currentKey;
    /**
     * Must be set by the time a drawing is accepted, since onPatternDrawn calls onSuccess on it
     * directly. onAttach fills it only for a LockBaseActivity host that left it empty.
     */
    public LockCallback listener;
    public TextView titleView;
    public CSLocusPassWordView lockView;
    // The first drawing of a new pattern, waiting for the second one.
    public String firstPassword;
    // Set once the old pattern was drawn right in the change state.
    public boolean oldConfirmed;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Added by LockBaseActivity without a listener: the hosting activity is told directly.
        if (this.listener == null && context instanceof LockBaseActivity) {
            this.listener = new LockCallback(0, context);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.state = getArguments().getInt("state", STATE_UNLOCK);
            // A missing current_key stays null and is passed to setCustomKey as it is.
            this.currentKey = getArguments().getString("current_key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.cs_fragment_lock, group, false);
        this.titleView = (TextView) view.findViewById(R.id.lock_title);
        this.lockView = (CSLocusPassWordView) view.findViewById(R.id.lock_view);
        // Set before the listener is attached, so every read and write of the pattern in
        // onPatternDrawn goes through the key chosen here.
        this.lockView.setCustomKey(this.currentKey);
        this.lockView.setOnCompleteListener(this::onPatternDrawn);
        if (this.state == STATE_UNLOCK) {
            this.titleView.setText(R.string.lock_draw_to_unlock);
        } else if (this.state == STATE_SET) {
            this.titleView.setText(R.string.lock_draw_new);
        } else {
            // Change and delete both begin by asking for the pattern already stored.
            this.titleView.setText(R.string.lock_draw_old);
        }
        return view;
    }

    public void onPatternDrawn(String password) {
        // True whenever the drawing must match the stored pattern: unlock, delete, and the first
        // step of change. Once oldConfirmed is set, change takes the same two-drawing path as set.
        // For example, in state 2 a correct first drawing sets oldConfirmed, and the next two
        // drawings become the new pattern.
        boolean needsOld = this.state == STATE_UNLOCK || this.state == STATE_DELETE
                || (this.state == STATE_CHANGE && !this.oldConfirmed);
        if (needsOld) {
            if (!password.equals(this.lockView.getPassword())) {
                showError(R.string.lock_confirm_failed);
                return;
            }
            if (this.state == STATE_CHANGE) {
                this.oldConfirmed = true;
                this.titleView.setText(R.string.lock_draw_new);
                // A delay of 0 clears the dots at once, so the new pattern starts on an empty grid
                // and no dot is shown as an error.
                this.lockView.scheduleClear(0);
                return;
            }
            if (this.state == STATE_DELETE) {
                preferences().edit().remove(this.lockView.getCurrentKey()).apply();
                Toast.makeText(getContext(), R.string.lock_delete_ok, Toast.LENGTH_SHORT).show();
            }
            // Only unlock and delete reach this point, because change returned above on its first
            // step.
            this.listener.onSuccess();
            return;
        }
        // Setting a new pattern: the first drawing is kept, the second must match it.
        if (this.firstPassword == null) {
            this.firstPassword = password;
            this.titleView.setText(R.string.lock_draw_again);
            this.lockView.scheduleClear(0);
            return;
        }
        if (!this.firstPassword.equals(password)) {
            // A mismatch drops the first drawing as well, so the user redraws the whole pair and
            // not only the second drawing.
            this.firstPassword = null;
            showError(R.string.lock_set_failed);
            return;
        }
        // Written only after two equal drawings. In the change state this replaces the old pattern
        // under the same key.
        preferences().edit().putString(this.lockView.getCurrentKey(), password).apply();
        Toast.makeText(getContext(), R.string.lock_set_ok, Toast.LENGTH_SHORT).show();
        this.listener.onSuccess();
    }

    public SharedPreferences preferences() {
        // Opens the file whose name the lock view reports, so these edits land where getPassword
        // reads. This needs the view to be created and the fragment to be attached, because
        // requireContext throws otherwise.
        return requireContext().getSharedPreferences(this.lockView.getSharedPreferenceName(), Context.MODE_PRIVATE);
    }

    /**
     * Shows the message, marks the drawn dots as wrong and clears them after the view's delay.
     */
    public void showError(int message) {
        this.titleView.setText(message);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        // selectedPoints is iterated as plain objects and each one is cast to PatternPoint. State
        // 2 is the error look.
        for (Object point : this.lockView.selectedPoints) {
            ((PatternPoint) point).state = 2;
        }
        // The success paths clear the grid at once, but here the marked dots stay visible for the
        // view's clearDelayMs.
        this.lockView.scheduleClear(this.lockView.clearDelayMs);
    }
}
