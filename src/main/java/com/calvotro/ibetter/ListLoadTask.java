package com.calvotro.ibetter;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.ui.activity.AchievementActivity;

import java.util.ArrayList;

import io.realm.Realm;

/**
 * Loads, on a pool thread, every level of the achievement screen's token (earned or not) and hands
 * the rows to its list on the main thread.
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
        final ArrayList<DataDisplayModel> models = DisplayHelper.buildAchievementItems(activity, realm, activity.getToken(), false);
        realm.close();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ScheduleAdapter3 adapter = activity.getListAdapter();
                if (adapter != null) {
                    adapter.models = models != null ? models : new ArrayList<DataDisplayModel>();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
