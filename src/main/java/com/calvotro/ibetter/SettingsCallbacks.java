package com.calvotro.ibetter;

import android.content.SharedPreferences;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.calvotro.clover_cloud.net_controller.CSUserController;
import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.views.CardSelectorView;

import java.text.MessageFormat;

/**
 * One class serves several callback interfaces; outer and holder are cast to a different type in
 * each method, so each instance is valid only for the interface it was made for. The library
 * lambdas that were merged into it wait in pending/ as LibraryCallbacks.
 */
public final class SettingsCallbacks implements CloudSyncBase.BitmapCallback, CardSelectorView.OnSelectedListener, ConsumeResponseListener {
    public final Object outer;
    public final Object holder;

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        SettingActivity activity = (SettingActivity) this.holder;
        BrowserManager api = ((CloudSyncManager) this.outer).getSyncApi(activity);
        UserCloud user = api.userCloud;
        Intrinsics.checkNotNull(user);
        // The server's answer is the updated user, read as a user refresh.
        if (api.refreshCallback == null) {
            api.refreshCallback = new RefreshUserCallback(api);
        }
        CSUserController.updateAvatar(user, api.refreshCallback, bitmap);
    }

    public SettingsCallbacks(Object outer, Object holder) {
        this.outer = outer;
        this.holder = holder;
    }

    public void onConsumeResult(com.android.billingclient.api.BillingResult billingResult, String s) {
        CSGoogleBillingHelper self = (CSGoogleBillingHelper) this.outer;
        String price = (String) this.holder;
        Intrinsics.checkNotNullParameter(self, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(s, "purchaseToken");
        PaymentListener listener = self.getPaymentListener();
        // Without a payment listener nobody waits for the result, and nothing is done.
        if (listener != null) {
            // Response code 0 is success. A successful purchase by a signed-out user is saved
            // locally; the result callback always runs on a background executor.
            boolean success = billingResult.a == 0;
            PaymentManager paymentManager = listener.manager;
            if (success && !CloudSyncBase.isUserSignedIn(paymentManager.getApplication())) {
                paymentManager.saveLocalPurchase(price, s);
            }
            ExecutorHelper.getExecutor().execute(new BillingResultTask(listener.callback, success, price, paymentManager));
        }
    }

    @Override
    public void onItemSelected(final CardSelectorView.Item it) {
        final SettingListAdapter self = (SettingListAdapter) this.outer;
        Intrinsics.checkNotNullParameter(self, "this$0");
        final SettingListAdapter.ViewHolder holder = (SettingListAdapter.ViewHolder) this.holder;
        AppPreferences.valueR = it.value;
        SettingActivity context = self.activity;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "gbcmjygdbnmjkx";
        // Stores the chosen report notice style (AppPreferences.valueR) both in memory and in default
        // preferences.
        editor.putInt(key, it.value).apply();
        TextView value = holder.value;
        Intrinsics.checkNotNull(value);
        value.setText(it.title);
        String msg = MessageFormat.format(context.getString(2131821089), new Object[]{it.title});
        Intrinsics.checkNotNullExpressionValue(msg, "format(...)");
        CalendarReportHelper.showToast(context, msg);
    }
}
