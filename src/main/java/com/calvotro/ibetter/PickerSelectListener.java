/*
 * Runs for each pick. The label and the schedule are each updated only when present, so the same
 * listener works for a row that lacks either one.
 */
package com.calvotro.ibetter;

import android.widget.TextView;

import com.calvotro.ibetter.models.RealmSchedule;

/**
 * The marks-per-day picker: the picked count (held in the item's resId) goes to the schedule and
 * its text to the row's value label.
 */
public final class PickerSelectListener implements DisplayHelper.OnItemSelectedListener {
    public final TextView valLabel;
    public final RealmSchedule schedule;

    public PickerSelectListener(TextView valLabel, RealmSchedule schedule) {
        this.valLabel = valLabel;
        this.schedule = schedule;
    }

    @Override
    public final void onItemSelected(ItemAdapter.TextItem item) {
        if (valLabel != null) {
            valLabel.setText(item.text);
        }
        if (schedule != null) {
            schedule.setMarkRequired(item.resId);
        }
    }
}
