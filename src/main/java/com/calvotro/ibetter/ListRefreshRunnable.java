/*
 * One Runnable does two jobs, chosen by kind. Every kind other than 0 takes the widget branch, so
 * target must match the kind, or the cast throws ClassCastException.
 */
package com.calvotro.ibetter;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.ui.activity.AchievementActivity;
import com.calvotro.ibetter.ui.activity.WidgetSingleConfigureActivity;

import java.util.ArrayList;

import io.realm.Realm;

/**
 * Refreshes a screen's list; kind picks the screen, and target must be that screen.
 * Kind 0 loads all recent achievements (the achievement screen's mode 1) on a pool thread and hands
 * them to its list on the main thread; kind 6 scrolls the single widget's schedule list to the
 * selected row once it is laid out.
 */
public final class ListRefreshRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ListRefreshRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 0) {
            final AchievementActivity activity = (AchievementActivity) target;
            // Opens and closes its own Realm on the running thread, because a Realm instance can't
            // be used from another thread; only the finished list is posted to the UI thread.
            Realm realm = Realm.getDefaultInstance();
            // Type 2 is the list of all recent achievements.
            final ArrayList<DataDisplayModel> models = DisplayHelper.buildAchievementList(activity, realm, null, 2, false);
            realm.close();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The adapter is read when the UI task runs; a null result is replaced by an
                    // empty list, so the adapter never holds null models.
                    ScheduleAdapter3 adapter = activity.getListAdapter();
                    if (adapter != null) {
                        adapter.models = models != null ? models : new ArrayList<DataDisplayModel>();
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            WidgetSingleConfigureActivity activity = (WidgetSingleConfigureActivity) target;
            // Moves the widget screen's list to its stored selected row.
            activity.listBinding.listView.setSelection(activity.selectedIndex);
        }
    }
}
