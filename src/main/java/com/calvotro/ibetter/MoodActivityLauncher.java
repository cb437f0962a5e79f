/*
 * Opens MoodActivity for one schedule and record when run, as a Runnable that can be posted for
 * later. It copies the schedule's name, icon, id and mood and rating flags, plus the record's id,
 * into intent extras. It then starts the activity for a result with a fixed request code. If the
 * transition flag is set, the anchor's icon, title and mood word views become shared elements of a
 * scene transition.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.MoodActivity;

public final class MoodActivityLauncher implements Runnable {
    public final View anchorView;
    public final Context context;
    public final RealmRecord record;
    public final RealmSchedule schedule;
    public final boolean useTransition;

    public MoodActivityLauncher(View view, boolean useTransition, Context context, RealmSchedule realmSchedule, RealmRecord realmRecord) {
        this.anchorView = view;
        this.useTransition = useTransition;
        this.context = context;
        this.schedule = realmSchedule;
        this.record = realmRecord;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Bundle bundle;
        View view = this.anchorView;
        // A null anchor makes run do nothing, even when no transition is wanted.
        if (view != null) {
            if (this.useTransition) {
                int i = 0;
                // Each view is looked up inside the anchor and paired with a transition name.
                androidx.core.util.Pair[] pair2Arr = {new androidx.core.util.Pair<>(view.findViewById(R.id.icon), "icon"), new androidx.core.util.Pair<>(view.findViewById(R.id.item_title), "title"), new androidx.core.util.Pair<>(view.findViewById(R.id.mood_word), "mood_word")};
                // makeSceneTransitionAnimation takes android.util.Pair, so the androidx pairs are
                // copied one by one into a platform array.
                Pair[] pairArr = new Pair[3];
                while (i < 3) {
                    androidx.core.util.Pair pair2 = pair2Arr[i];
                    pairArr[i] = Pair.create((View) pair2.first, (String) pair2.second);
                    i++;
                }
                // The context must be an Activity here, or the cast throws ClassCastException.
                bundle = ActivityOptions.makeSceneTransitionAnimation((Activity) this.context, pairArr).toBundle();
            } else {
                bundle = null;
            }
            Context context = this.context;
            RealmSchedule realmSchedule = this.schedule;
            RealmRecord realmRecord = this.record;
            Activity activity = (Activity) context;
            int mode = MoodActivity.DEFAULT_MODE;
            // This check only catches a null context; schedule and record are not checked, so both
            // must be non-null.
            if (activity != null) {
                String name = realmSchedule.getName();
                String icon = realmSchedule.getIcon(activity);
                String uniqueID = realmSchedule.getUniqueID();
                String uniqueID2 = realmRecord.getUniqueID();
                boolean isAllowMood = realmSchedule.isAllowMood();
                boolean isAllowRating = realmSchedule.isAllowRating();
                Intent intent = new Intent(activity, MoodActivity.class);
                intent.putExtra("PARAM_TITLE", name);
                intent.putExtra("PARAM_ICON_URI", icon);
                intent.putExtra("PARAM_SCHEDULE_ID", uniqueID);
                intent.putExtra("PARAM_RECORD_ID", uniqueID2);
                intent.putExtra("PARAM_ALLOW_MOOD", isAllowMood);
                intent.putExtra("PARAM_ALLOW_RATING", isAllowRating);
                // The result returns to this activity's onActivityResult under code 1123; a null
                // bundle starts the activity without a shared-element transition.
                activity.startActivityForResult(intent, 1123, bundle);
            }
        }
    }
}
