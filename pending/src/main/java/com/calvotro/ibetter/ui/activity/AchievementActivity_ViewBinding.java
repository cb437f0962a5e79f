package com.calvotro.ibetter.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.calvotro.ibetter.R;
import com.calvotro.ibetter.ViewFinder;

public class AchievementActivity_ViewBinding implements Unbinder {
    /**
     * Every lookup is required: a missing id or wrong view type in the layout makes binding fail
     * instead of leaving a null field.
     */
    public AchievementActivity_ViewBinding(AchievementActivity achievementActivity, View view) {
        achievementActivity.mViewRecyclerWrapper = (ViewGroup) ViewFinder.findRequiredViewAsType(view, R.id.view_recycler_wrapper, "field 'mViewRecyclerWrapper'", ViewGroup.class);
        achievementActivity.mRecyclerView = (RecyclerView) ViewFinder.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // Kept as a plain View with no cast, so any view type is accepted for this id.
        achievementActivity.mViewDetail = ViewFinder.findRequiredView(view, R.id.view_detail, "field 'mViewDetail'");
        // Share and save labels are bound here; ids must match the layout exactly.
        achievementActivity.mViewPager = (ViewPager) ViewFinder.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        achievementActivity.mTextShare = (TextView) ViewFinder.findRequiredViewAsType(view, R.id.text_share, "field 'mTextShare'", TextView.class);
        achievementActivity.mTextSave = (TextView) ViewFinder.findRequiredViewAsType(view, R.id.text_save, "field 'mTextSave'", TextView.class);
    }
}
