/*
 * Click listener whose action depends on kind. Kind 0 treats target as an InboxAdapter and data as
 * an inbox entry. It calls the adapter's listener if one is set, then logs an open event with the
 * entry's URL. Any other kind opens EditActivity, using a ScheduleAdapter3's context and the
 * schedule id of a DataDisplayModel.
 */
package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.ui.activity.EditActivity;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public ActionClickListener3(Object target, int kind, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                InboxAdapter adapter = (InboxAdapter) this.target;
                InboxAdapter.OnInboxActionListener listener = adapter.listener;
                CSInboxEntity.EntriesEntity entry = (CSInboxEntity.EntriesEntity) this.data;
                if (listener != null) {
                    listener.onItemClick(adapter.context, view, entry);
                }
                // Logged even when no listener is set.
                Analytics.logMainEvent("open", "open.inbox", entry.getUrl(), null);
                return;
            }
            default: {
                EditActivity.start(((ScheduleAdapter3) this.target).context, ((DataDisplayModel) this.data).getScheduleId());
                return;
            }
        }
    }
}
