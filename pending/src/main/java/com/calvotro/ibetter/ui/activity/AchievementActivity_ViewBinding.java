/*
 * Binds six views of an achievement screen to fields of the given AchievementActivity when the
 * binding is constructed, looking each one up by its resource id inside the passed root view. The
 * Butter Knife helpers throw if a required id is missing or has the wrong type.
 */
package com.calvotro.ibetter.ui.activity;

import butterknife.internal.Utils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.calvotro.ibetter.R;

public class AchievementActivity_ViewBinding implements Unbinder {
    public AchievementActivity_ViewBinding(AchievementActivity achievementActivity, View view) {
        achievementActivity.mViewRecyclerWrapper = (ViewGroup) Utils.findRequiredViewAsType(view, R.id.view_recycler_wrapper, "field 'mViewRecyclerWrapper'", ViewGroup.class);
        achievementActivity.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // Unlike the others, this field takes a plain View, so no type check or cast is applied.
        achievementActivity.mViewDetail = Utils.findRequiredView(view, R.id.view_detail, "field 'mViewDetail'");
        achievementActivity.mViewPager = (ViewPager) Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        achievementActivity.mTextShare = (TextView) Utils.findRequiredViewAsType(view, R.id.text_share, "field 'mTextShare'", TextView.class);
        achievementActivity.mTextSave = (TextView) Utils.findRequiredViewAsType(view, R.id.text_save, "field 'mTextSave'", TextView.class);
    }

    @Override public void unbind() {}
}
