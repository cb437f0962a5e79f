/*
 * Keeps the per-week count list in step with the stored pattern. On every change of the list's
 * scroll state, the first visible position plus one is stored as the model's count, copied to the
 * EditActivity behind the adapter's TaskWrapper, and shown in the count label. While scrolling,
 * the first visible entry gets the dark secondary color and every other entry the on-secondary
 * color. The card listener that created it provides the model, adapter and context.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.ui.activity.EditActivity;

import java.text.MessageFormat;

public final class AchievementWeekScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Creating card listener; the model and the adapter's context and taskWrapper are reached
     * through it.
     */
    public final AchievementCardClickListener outer;
    /**
     * Count label inside the week holder, rewritten with the week string.
     */
    public final TextView label;

    public AchievementWeekScrollListener(
            AchievementCardClickListener outer,
            TextView label) {
        super();
        this.outer = outer;
        this.label = label;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Called for each state change, including the start of a drag, not only at rest; first
        // visible position 2 gives count 3.
        final int index = layoutManager.findFirstVisibleItemPosition() + 1;
        AchievementCardClickListener cardListener = this.outer;
        cardListener.model.setAchievementNum(index);
        TaskWrapper task = cardListener.adapter.taskWrapper;
        if (task != null) {
            ((EditActivity) task.target).patternValue = index;
        }

        this.label.setText(
                MessageFormat.format(
                        cardListener.adapter.context.getResources().getString(R.string.achievement_week_times),
                        index));
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Compared directly with adapter positions, so unlike the count above it gets no +1.
        final int index = layoutManager.findFirstVisibleItemPosition();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            final View child = recyclerView.getChildAt(i);
            // Only TextView children are recolored; others are left as they are.
            if (child instanceof TextView) {
                if (recyclerView.getLayoutManager().getPosition(child) == index) {
                    ((TextView) child).setTextColor(this.outer.adapter.context.getResources().getColor(
                            R.color.colorSecondaryDark
                    ));
                } else {
                    ((TextView) child).setTextColor(this.outer.adapter.context.getResources().getColor(
                            R.color.colorOnSecondary
                    ));
                }
            }
        }
    }
}
