/*
 * Callback that acts either as a card selector listener or as a Realm transaction, depending on
 * its constructor arguments. As a selector with kind 0, it saves the picked value to
 * AppPreferences.valueS and to preferences. With any other kind, it saves the value to
 * AppPreferences.countM, posts MessageCardStyle and refreshes widgets. In both cases it updates
 * the row's text and shows a toast. As a transaction, owner must be an Activity and payload a
 * String for restoreBackup.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.calvotro.ibetter.models.messages.MessageCardStyle;
import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.views.CardSelectorView;

import io.realm.Realm;

import java.text.MessageFormat;

public final class CardSelectorListener2 implements Realm.Transaction, CardSelectorView.OnSelectedListener {
    public final int kind;

    public final Object owner;
    public final Object payload;

    /**
     * The int parameter named payload sets kind, and the Object parameter named kind sets payload.
     */
    public CardSelectorListener2(Object owner, int payload, Object kind) {
        this.kind = payload;
        this.owner = owner;
        this.payload = kind;
    }

    @Override
    public void onItemSelected(final CardSelectorView.Item item) {
        // In the selector role, owner must be a SettingListAdapter and payload its ViewHolder.
        // Otherwise the casts throw ClassCastException.
        Object arg = this.payload;
        Object arg1 = this.owner;

        switch (this.kind)
        {
            case 0:
            {
                final SettingListAdapter adapter = (SettingListAdapter)arg1;
                final SettingListAdapter.ViewHolder vh = (SettingListAdapter.ViewHolder)arg;
                Intrinsics.checkNotNullParameter(adapter, "this$0");

                final SettingActivity activity = adapter.activity;

                // The in-memory value is set first, and the preference write is queued
                // asynchronously through apply.
                AppPreferences.valueS = item.value;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
                sp.edit().putInt("mnbvtyhbvcfghk", item.value).apply();

                TextView value = vh.value;
                Intrinsics.checkNotNull(value);
                value.setText(item.title);

                // MessageFormat fills placeholder {0} of the resource string with the item title.
                String string = activity.getString(R.string.switched_to_format);
                String string2 = MessageFormat.format(string, item.title);
                Intrinsics.checkNotNullExpressionValue(string2, "format(...)");

                CalendarReportHelper.showToast(activity, string2);
                return;
            }
            // Any kind other than 0 takes this branch.
            default:
            {
                final SettingListAdapter adapter = (SettingListAdapter)arg1;
                final SettingListAdapter.ViewHolder vh = (SettingListAdapter.ViewHolder)arg;
                Intrinsics.checkNotNullParameter(adapter, "this$0");

                final SettingActivity context = adapter.activity;

                AppPreferences.countM = item.value;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                sp.edit().putInt("mnjioheeiuwbacs", item.value).apply();

                // The event is posted after countM is set, so subscribers that read it get the new
                // value.
                EventBus.getDefault().post(new MessageCardStyle());

                TextView value = vh.value;
                Intrinsics.checkNotNull(value);
                value.setText(item.title);

                WidgetProvider.Companion.updateAllWidgets(context);
                WidgetProvider.WidgetHelper.INSTANCE.notifyListDataChanged(context);
                ReportWidgetProvider.WidgetRenderer.INSTANCE.refreshAllWidgets(context);

                String string = context.getString(R.string.switched_to_format);
                String string2 = MessageFormat.format(string, item.title);
                Intrinsics.checkNotNullExpressionValue(string2, "format(...)");

                CalendarReportHelper.showToast(context, string2);
                return;
            }
        }
    }

    @Override
    public void execute(Realm realm) {
        // The cast fails if this instance was built for the selector role. The true flag is passed
        // through to restoreBackup unchanged.
        String payload2 = (String)this.payload;
        AccountRepository.restoreBackup((Activity)this.owner, realm, payload2, true);
    }
}
