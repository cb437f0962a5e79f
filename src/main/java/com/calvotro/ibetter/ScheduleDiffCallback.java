/*
 * Gives DiffUtil the sizes of, and the comparisons between, the two home lists held in oldList and
 * newList, so a reload can animate moves and changes instead of redrawing everything. The lists
 * are read only through these callbacks, so both must be set before the diff is calculated and
 * left unchanged while it runs.
 */
package com.calvotro.ibetter;

import androidx.recyclerview.widget.DiffUtil;

import com.calvotro.ibetter.models.DataDisplayModel;

import java.util.List;
import java.util.Objects;

/**
 * Compares the home list before and after a reload: rows are the same item when they show the
 * same schedule, and the same content when every shown value is equal.
 */
public final class ScheduleDiffCallback extends DiffUtil.Callback {
    public List<DataDisplayModel> oldList;
    public List<DataDisplayModel> newList;

    @Override
    public final int getOldListSize() {
        // A null list counts as empty, so a first load diffs against nothing and shows every row
        // as inserted.
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public final int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        DataDisplayModel a = oldList.get(oldItemPosition);
        DataDisplayModel b = newList.get(newItemPosition);
        // Objects.equals treats two null ids as equal. So rows of the same view type with no
        // schedule, such as type 40 rows, match each other.
        return a.getViewType() == b.getViewType() && Objects.equals(a.getScheduleId(), b.getScheduleId());
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DataDisplayModel a = oldList.get(oldItemPosition);
        DataDisplayModel b = newList.get(newItemPosition);
        // Any one value differing makes DiffUtil rebind that row; for example, record state 1
        // becoming 2 after a tap.
        return Objects.equals(a.getTitle(), b.getTitle())
                && Objects.equals(a.getSubTitle(), b.getSubTitle())
                && Objects.equals(a.getIconName(), b.getIconName())
                && a.getRecordState() == b.getRecordState()
                && a.getCurrentMarkCount() == b.getCurrentMarkCount()
                && a.getTargetMarkCount() == b.getTargetMarkCount()
                && a.getMoodType() == b.getMoodType()
                && a.getRating() == b.getRating()
                && a.isDisabled() == b.isDisabled();
    }
}
