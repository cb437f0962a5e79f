/*
 * Runs when editing a schedule finishes and refreshes that schedule's row in a ScheduleAdapter3.
 * It reloads the record by id from the given Realm and rebuilds its DataDisplayModel through
 * DisplayHelper. The rebuild keeps the old row's reminder flag and whether that row had no hint.
 * It then replaces the model at the stored position and notifies the adapter for that single item.
 * Nothing happens if the adapter is null or no record is found.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Context;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.OnEditFinishListener;
import com.calvotro.ibetter.models.RealmBaseRecord;
import com.calvotro.ibetter.models.RealmRecord;

public final class ScheduleEditFinishListener implements OnEditFinishListener {
    public final ScheduleAdapter3 adapter;
    public final Activity activity;
    public final int position;
    public final io.realm.Realm realm;
    public final String scheduleId;

    public ScheduleEditFinishListener(ScheduleAdapter3 adapter, Activity activity, int position, io.realm.Realm realm, String scheduleId) {
        this.adapter = adapter;
        this.activity = activity;
        this.position = position;
        this.realm = realm;
        this.scheduleId = scheduleId;
    }

    @Override // com.calvotro.ibetter.models.OnEditFinishListener
    public final void onEditFished() {
        ScheduleAdapter3 scheduleAdapter3 = this.adapter;
        if (scheduleAdapter3 != null) {
            Context context = this.activity;
            String[] stringArray = context.getResources().getStringArray(2130903050);
            // The stored position must still point at this schedule's row. If rows were added or
            // removed in the meantime, a different row is overwritten, or the index is out of
            // range.
            DataDisplayModel dataDisplayModel = scheduleAdapter3.models.get(this.position);
            io.realm.Realm realm = this.realm;
            RealmBaseRecord record = RealmRecord.getModelById(realm, this.scheduleId);
            if (record != null) {
                // A null hint on the old row is passed as true.
                DataDisplayModel buildRecordModel = DisplayHelper.buildRecordModel(context, realm, record, stringArray, dataDisplayModel.isOpenRemind(), dataDisplayModel.getHint() == null, false, false);
                scheduleAdapter3.models.set(this.position, buildRecordModel);
                scheduleAdapter3.notifyItemRangeChanged(this.position, 1);
            }
        }
    }
}
