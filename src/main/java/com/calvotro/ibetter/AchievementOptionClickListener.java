/*
 * Handles taps on the weekday option views as a multi-choice set of eight, where at least one
 * option stays selected and option 7 excludes the rest. After updating the selection, it folds it
 * into a bit mask: option 7 alone gives 1, and otherwise each selected option i sets bit i + 1.
 * The mask goes to the model's count and, when the adapter has a TaskWrapper, to its
 * EditActivity's patternValue.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.widget.TableRow;

import com.calvotro.ibetter.ui.activity.EditActivity;

// Multi-choice
public final class AchievementOptionClickListener implements View.OnClickListener {
    public final AchievementCardClickListener outer;
    /**
     * First row, holding options 0 to 3, while row1 holds options 4 to 7; both are read by
     * position, so each must hold four options or getChildAt returns null and the isSelected call
     * throws.
     */
    public final TableRow row;
    public final TableRow row1;

    public AchievementOptionClickListener(
            AchievementCardClickListener outer,
            TableRow row,
            TableRow row1) {
        this.outer = outer;
        this.row = row;
        this.row1 = row1;
    }

    @Override
    public final void onClick(final View v) {
        // The tag is the option's index, set as a boxed Integer by the card listener; a view
        // without one fails this cast.
        final int index = (int) v.getTag();
        // Keep at least one option selected
        if (v.isSelected()) {
            boolean dup = false;
            for (int i = 0; i < this.row.getChildCount(); i++) {
                final View checking = this.row.getChildAt(i);
                if (checking != v && checking.isSelected()) {
                    dup = true;
                }
            }
            for (int i = 0; i < this.row1.getChildCount(); i++) {
                final View checking = this.row1.getChildAt(i);
                if (checking != v && checking.isSelected()) {
                    dup = true;
                }
            }
            // A selected option is cleared only if some other option is still on, so the last
            // selected option can't be turned off.
            if (dup) {
                v.setSelected(!v.isSelected());
            }
        } else {
            v.setSelected(!v.isSelected());
        }
        int result = 0;
        // Option 7 excludes all others
        if (index == 7) {
            for (int i = 0; i < 8; i++) {
                // First four options are in the first row
                final View checking =
                        i < 4
                                ? this.row.getChildAt(i)
                                : this.row1.getChildAt(i - 4);
                if (checking.isSelected() && i != index) {
                    checking.setSelected(false);
                }
            }
            result = 1;
        } else {
            for (int i = 0; i < 8; i++) {
                // First four options are in the first row
                final View checking =
                        i < 4
                                ? this.row.getChildAt(i)
                                : this.row1.getChildAt(i - 4);
                if (i == 7) {
                    checking.setSelected(false);
                }
                // Each selected option i sets bit i + 1
                if (checking.isSelected()) {
                    // Example: options 0 and 2 selected give 1 << 1 | 1 << 3 = 2 | 8 = 10.
                    result |= 1 << (i + 1);
                }
            }
        }
        this.outer.model.setAchievementNum(result);
        TaskWrapper task = this.outer.adapter.taskWrapper;
        if (task != null) {
            ((EditActivity) task.target).patternValue = result;
        }

    }
}
