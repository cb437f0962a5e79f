/*
 * Fills the five @BindView fields of MoreFragment by looking each id up in the given root view
 * when constructed. Each lookup throws if the view is missing or not of the expected type, so the
 * layout must contain all five.
 */
package com.calvotro.ibetter.ui.fragment;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.calvotro.clover_cloud.ui.view.CSProHintView;
import com.calvotro.ibetter.R;

public class MoreFragment_ViewBinding implements Unbinder {
    public MoreFragment_ViewBinding(MoreFragment moreFragment, View view) {
        moreFragment.mButtonSetting = (TextView) Utils.findRequiredViewAsType(view, R.id.button_setting, "field 'mButtonSetting'", TextView.class);
        moreFragment.mButtonFeedback = (TextView) Utils.findRequiredViewAsType(view, R.id.button_feedback, "field 'mButtonFeedback'", TextView.class);
        moreFragment.mButtonShare = (TextView) Utils.findRequiredViewAsType(view, R.id.button_share, "field 'mButtonShare'", TextView.class);
        // mWarpper is the container that setupViews adds the honored card and the pro banner to.
        moreFragment.mWarpper = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.wrapper, "field 'mWarpper'", LinearLayout.class);
        moreFragment.mProHintView = (CSProHintView) Utils.findRequiredViewAsType(view, R.id.pro_hint_view, "field 'mProHintView'", CSProHintView.class);
    }

    @Override public void unbind() {}
}
