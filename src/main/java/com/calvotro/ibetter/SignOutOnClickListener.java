/*
 * Dialog click handler that starts SettingActivity through its launcher with the value 1, using
 * the fragment's context. The index of the clicked button is ignored.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.DialogInterface;

import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.fragment.UserSignedFragment;

public final class SignOutOnClickListener implements DialogInterface.OnClickListener {

    public final UserSignedFragment fragment;

    public SignOutOnClickListener(UserSignedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Context context = fragment.getContext();
        SettingActivity.SettingLauncher.start(context, 1);
    }
}
