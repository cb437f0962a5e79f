/*
 * Collects the achievement screen's views once, so callers read fields instead of repeating the
 * lookups. bind finds each view by id under the given root and casts it to the type the screen
 * uses. The constructor only stores what it is given. Every field is final, so a binding stays
 * tied to the one root it was made from.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * The views of activity_achievement: the card pager with its share and save buttons, and the list
 * of achievements inside its width-limited wrapper.
 */
public final class AchievementBinding {
    public final View root;
    public final View container;
    public final ViewGroup maxWidthLayout;
    public final RecyclerView recyclerView;
    public final ViewPager pager;
    public final TextView secondaryButton;
    public final TextView primaryButton;

    public AchievementBinding(View root, View container, ViewGroup maxWidthLayout, RecyclerView recyclerView,
                              ViewPager pager, TextView secondaryButton, TextView primaryButton) {
        this.root = root;
        this.container = container;
        this.maxWidthLayout = maxWidthLayout;
        this.recyclerView = recyclerView;
        this.pager = pager;
        this.secondaryButton = secondaryButton;
        this.primaryButton = primaryButton;
    }

    /**
     * A view of another type fails its cast here, at bind time, rather than at its first use.
     */
    public static AchievementBinding bind(View root) {
        return new AchievementBinding(root, root.findViewById(R.id.view_detail),
                (ViewGroup) root.findViewById(R.id.view_recycler_wrapper),
                (RecyclerView) root.findViewById(R.id.recycler_view),
                (ViewPager) root.findViewById(R.id.view_pager),
                (TextView) root.findViewById(R.id.text_share),
                (TextView) root.findViewById(R.id.text_save));
    }
}
