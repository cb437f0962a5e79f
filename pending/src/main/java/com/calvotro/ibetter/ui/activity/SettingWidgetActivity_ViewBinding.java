/*
 * Looks up the widget list and the empty-state stub by id in the given root view and stores them
 * on the SettingWidgetActivity when constructed; unbind does nothing, so both fields keep their
 * views.
 */
package com.calvotro.ibetter.ui.activity;

import butterknife.internal.Utils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.Unbinder;

import com.calvotro.ibetter.R;

public class SettingWidgetActivity_ViewBinding implements Unbinder {
    public SettingWidgetActivity_ViewBinding(SettingWidgetActivity settingWidgetActivity, View view) {
        settingWidgetActivity.mWidgetList = (ListView) Utils.findRequiredViewAsType(view, R.id.listview_widget, "field 'mWidgetList'", ListView.class);
        settingWidgetActivity.mStubEmpty = (ViewStub) Utils.findRequiredViewAsType(view, R.id.stub_empty, "field 'mStubEmpty'", ViewStub.class);
    }

    @Override public void unbind() {}
}
