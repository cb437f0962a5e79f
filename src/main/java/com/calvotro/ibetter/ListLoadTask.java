/*
 * Loads achievement rows off the main thread and hands them to the screen's adapter on the UI
 * thread. The task opens its own Realm on the running thread and closes it before posting, because
 * Realm instances belong to the thread that opened them.
 */
package com.calvotro.ibetter;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.ui.activity.AchievementActivity;

import java.util.ArrayList;

import io.realm.Realm;

/**
 * Loads, on a pool thread, the achievements of the achievement screen's schedule (mode 3, one
 * habit) and hands the rows to its list on the main thread.
 */
public final class ListLoadTask implements Runnable {
    public final AchievementActivity activity;
    public final int kind;

    public ListLoadTask(AchievementActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Realm realm = Realm.getDefaultInstance();
        // Builds type 9 for the screen's schedule id while the realm is still open.
        final ArrayList<DataDisplayModel> models = DisplayHelper.buildAchievementList(activity, realm, activity.getScheduleId(), 9, false);
        realm.close();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter is read when the UI task runs, so if the list is gone by then
                // nothing happens; a null result becomes an empty list.
                ScheduleAdapter3 adapter = activity.getListAdapter();
                if (adapter != null) {
                    adapter.models = models != null ? models : new ArrayList<DataDisplayModel>();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
