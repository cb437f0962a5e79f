/*
 * Reacts to the privacy dialog on behalf of an intro fragment: agreeing ticks the fragment's
 * confirm checkbox, either answer clears the fragment's loadingDialog reference, and the two link
 * callbacks open a web view on the privacy or user agreement URL built by DataManager.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.calvotro.ibetter.ui.activity.WebViewActivity;

public final class SettingsDialogListener implements PrivacyDialogHelper.PrivacyDialogListener {
    public final BaseIntroFragment fragment;

    public SettingsDialogListener(BaseIntroFragment baseIntroFragment) {
        this.fragment = baseIntroFragment;
    }

    @Override
    public final void onAgree(Activity activity, View view) {
        BaseIntroFragment baseIntroFragment = this.fragment;
        CompoundButton compoundButton = baseIntroFragment.confirmCheckBox;
        // The checkbox may be null, so it is only ticked when present.
        if (compoundButton != null) {
            compoundButton.setChecked(true);
        }
        baseIntroFragment.loadingDialog = null;
    }

    @Override
    public final void onDisagree(Activity activity, View view) {
        this.fragment.loadingDialog = null;
    }

    @Override
    public final void onPrivacyPolicyClick(Activity activity, View view) {
        // The fragment's activity serves both as the launch context and for the DataManager
        // lookup.
        WebViewActivity.WebViewLauncher.start(this.fragment.getActivity(), DataManager.getInstance(this.fragment.getActivity()).buildUrl(UpdateConstants.UrlType.CS_APP_URL_TYPE_PRIVACY));
    }

    @Override
    public final void onUserAgreementClick(Activity activity, View view) {
        WebViewActivity.WebViewLauncher.start(this.fragment.getActivity(), DataManager.getInstance(this.fragment.getActivity()).buildUrl(UpdateConstants.UrlType.CS_APP_URL_TYPE_USER_AGENT));
    }
}
