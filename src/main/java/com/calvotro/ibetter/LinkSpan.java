/*
 * Clickable span for a privacy-policy link. A click passes the stored activity and the clicked
 * view to the listener's onPrivacyPolicyClick.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkSpan extends ClickableSpan {
    public final PrivacyDialogHelper.PrivacyDialogListener listener;
    public final Activity activity;

    public LinkSpan(PrivacyDialogHelper.PrivacyDialogListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.listener.onPrivacyPolicyClick(this.activity, v);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        Activity host = this.activity;
        ds.setColor(host.getResources().getColor(com.calvotro.clover_app.R.color.cs_text_blue));
        ds.setUnderlineText(false);
    }
}
