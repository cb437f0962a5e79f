/*
 * One click listener serves three views, chosen by kind. target is cast to the type that kind
 * expects, so a mismatched pair throws ClassCastException on click. Any other kind does nothing.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.widget.ListView;

import com.calvotro.ibetter.ui.fragment.UserSignedFragment;

/**
 * Kind 0: the pro banner after a purchase without a bound account, which opens the upgrade window.
 * Kind 1: the account page's avatar row, handed to the page's callbacks as row 100 (as
 * ExitClickListener does for its rows). Kind 5: the signed-in page's message count, which scrolls
 * the page to its inbox (the footer, the third header, above the messages).
 */
public final class InfoClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public InfoClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // The activity is taken from the clicked view's context, which must be an Activity for
            // this cast to work.
            WindowHolder.INSTANCE.createUpgradeWindow((android.app.Activity) v.getContext(), v);
        } else if (kind == 1) {
            PickerDialogs adapter = (PickerDialogs) target;
            if (adapter.listener != null) {
                // Passes the adapter's activity and the clicked view together with the fixed row
                // number 100.
                adapter.listener.onItemClick(adapter.activity, v, 100);
            }
        } else if (kind == 5) {
            ListView inbox = ((UserSignedFragment) target).requireView().findViewById(R.id.list_inbox);
            // Index 2 counts the list view's header views, so setSelection moves to the third
            // header and not to a message.
            inbox.setSelection(2);
        }
    }
}
