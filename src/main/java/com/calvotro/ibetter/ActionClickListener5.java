/*
 * A plain view click listener that runs one of three actions by kind on the object in target.
 * Kinds other than 2, 3 and 5 do nothing.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvotro.ibetter.ui.activity.GuideActivity;
import com.calvotro.ibetter.ui.fragment.UserSignedFragment;

/**
 * Click action that picks its behaviour by kind; target must be the type that kind expects, or the
 * cast fails. Kind 2: the upgrade popup's "contact us" link, feedback by mail as on the More tab.
 * Kind 3: the schedule list's guide card, which opens the guide as the list's guide button does.
 * Kind 5: the signed-in page's inbox footer (the unread count), which fetches the inbox again.
 */
public final class ActionClickListener5 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener5(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2: {
                Activity activity = (Activity) target;
                // The mailto: scheme limits the chooser to mail apps. No address is given, so the
                // user fills in the recipient.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                // The subject is the app name, a space, then the feedback label.
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + activity.getString(R.string.feedback));
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.feedback)));
                break;
            }
            case 3:
                // The context comes from the list's adapter, and false is passed as startForced's
                // second argument.
                GuideActivity.startForced(((ScheduleAdapter3) target).context, false);
                break;
            case 5:
                CloudSyncManager.fetchInbox(((UserSignedFragment) target).requireContext());
                break;
            default:
                break;
        }
    }
}
