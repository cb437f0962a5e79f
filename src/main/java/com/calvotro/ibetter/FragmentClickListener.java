/*
 * One listener class serves several More tab buttons, switching on kind at click time. It takes
 * the context from the fragment's activity and does nothing while detached. Kind 1 builds a mail
 * chooser whose subject joins the app name and the feedback text. Kind 2 shares a plain-text
 * message. Kinds 0 and 3, and any other value, fall to the default branch, which opens settings
 * with 0.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.fragment.MoreFragment;

/**
 * The More tab's buttons by kind: 0 settings, 1 feedback by mail, 2 share the app, 3 the pro
 * banner's button, which shows the settings too.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final MoreFragment fragment;
    public final int kind;

    public FragmentClickListener(MoreFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Context context = fragment.getActivity();
        if (context == null) {
            return;
        }
        switch (kind) {
            case 1: {
                // ACTION_SENDTO with a bare mailto: uri limits the handlers to email apps and
                // leaves the recipient blank.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + context.getString(R.string.feedback));
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.feedback)));
                break;
            }
            case 2: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.text_share_content));
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_to_friend)));
                break;
            }
            default:
                SettingActivity.SettingLauncher.start(context, 0);
                break;
        }
    }
}
