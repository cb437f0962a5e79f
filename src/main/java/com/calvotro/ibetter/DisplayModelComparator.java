/*
 * Sorts ascending by display index, compared as doubles, and breaks ties by creation time
 * descending, since the second argument's time is compared first. For example, two index 1.0
 * models created at 100 and 200 put the one at 200 first.
 */
package com.calvotro.ibetter;

import com.calvotro.ibetter.models.DataDisplayModel;

import java.util.Comparator;

/**
 * Orders schedule summaries as the schedule list does (RealmSchedule.getAllModels): by display
 * index, and the newest first among equal indexes. Kind 1 is the only kind used.
 */
public final class DisplayModelComparator implements Comparator<DataDisplayModel> {
    public final int kind;

    public DisplayModelComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(DataDisplayModel first, DataDisplayModel second) {
        int byIndex = Double.compare(first.getDisplayIndex(), second.getDisplayIndex());
        return byIndex != 0 ? byIndex : Long.compare(second.getCreateAt(), first.getCreateAt());
    }
}
