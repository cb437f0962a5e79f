/*
 * Performs the view lookups for BaseWidgetConfigureActivity by fetching each bound field from the
 * given root view by id and class. ButterKnife's Utils throws with the field name in its message
 * if a view is absent or of another type.
 */
package com.calvotro.ibetter.ui.activity;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;

import com.calvotro.ibetter.R;

public class BaseWidgetConfigureActivity_ViewBinding implements Unbinder {
    public BaseWidgetConfigureActivity_ViewBinding(BaseWidgetConfigureActivity target, View source) {
        target.mSettingList = Utils.findRequiredViewAsType(source, R.id.setting_list, "field 'mSettingList'", ListView.class);
        target.mWidgetContainer = Utils.findRequiredViewAsType(source, R.id.widget_container, "field 'mWidgetContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
