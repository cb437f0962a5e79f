package com.calvotro.ibetter;

import android.content.SharedPreferences;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.calvotro.clover_cloud.net_controller.CSUserController;
import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.views.CardSelectorView;

import java.io.IOException;
import java.text.MessageFormat;

/**
 * One class serves several callback interfaces; outer and holder are cast to a different type in
 * each method, so each instance is valid only for the interface it was made for.
 */
public final class SettingsCallbacks implements CloudSyncBase.BitmapCallback, JsonDeserializer.ValueReader, CardSelectorView.OnSelectedListener, SyncGuard.Section, io.sentry.k.a {
    public final Object outer;
    public final Object holder;

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        SettingActivity activity = (SettingActivity) this.holder;
        AppContext2 api = ((CloudSyncManager) this.outer).getSyncApi(activity);
        UserCloud user = api.user;
        Intrinsics.checkNotNull(user);
        CSUserController.updateAvatar(user, api.getToken(), bitmap);
    }

    public SettingsCallbacks(Object outer, Object holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void c(TraceContext s) {
        BaggageHeader baggage = s.baggage;
        // Baggage is filled once and then frozen; later calls leave it alone.
        if (baggage.editable) {
            io.sentry.e span = (io.sentry.e) this.outer;
            TraceContext spanContext = span.w();
            io.sentry.protocol.r replayId = span.v();
            baggage.set("sentry-trace_id", spanContext.traceId.toString(), false);
            io.sentry.SentryOptions options = (io.sentry.SentryOptions) this.holder;
            baggage.set("sentry-public_key", options.retrieveParsedDsn().b, false);
            baggage.set("sentry-release", options.getRelease(), false);
            baggage.set("sentry-environment", options.getEnvironment(), false);
            // The replay id is added only when it differs from the empty id constant.
            if (!io.sentry.protocol.r.q.equals(replayId)) {
                baggage.set("sentry-replay_id", replayId.toString(), false);
            }
            // Sampling and transaction entries are cleared because no sampling decision is known
            // here.
            baggage.set("sentry-transaction", null, false);
            baggage.set("sentry-sample_rate", null, false);
            baggage.set("sentry-sampled", null, false);
            baggage.editable = false;
        }
    }

    @Override
    public Object execute() {
        TransportClient clientContext = (TransportClient) this.outer;
        StreamWrapper streamWrapper = (StreamWrapper) this.holder;
        return clientContext.store.query(streamWrapper);
    }

    public void onConsumeResult(com.android.billingclient.api.BillingResult billingResult, String s) {
        CSGoogleBillingHelper self = (CSGoogleBillingHelper) this.outer;
        String price = (String) this.holder;
        Intrinsics.checkNotNullParameter(self, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(s, "purchaseToken");
        BillingResultListener listener = self.paymentListener;
        if (listener != null) {
            // Response code 0 is success. A successful purchase by a signed-out user is saved
            // locally; the result callback always runs on a background executor.
            boolean success = billingResult.a == 0;
            PaymentManager paymentManager = listener.manager;
            if (success && !CloudSyncBase.isUserSignedIn(paymentManager.context)) {
                paymentManager.savePurchase(price, s);
            }
            ExecutorHelper.getExecutor().execute(new BillingResultTask(listener.callback, success, price, paymentManager));
        } else {
            // A missing listener is a programming error and always throws.
            Intrinsics.throwUninitializedProperty("mOnGoogleBillingResultListener");
            throw null;
        }
    }

    @Override
    public Object read() throws IOException {
        JsonDeserializer jsonSource = (JsonDeserializer) this.outer;
        JsonValueReader reader = (JsonValueReader) this.holder;
        jsonSource.getClass();
        Object object;
        try {
            // Tries int, then double, then long; a failed attempt may consume the token, and the
            // long attempt's failure propagates.
            int intVal = reader.jsonReader.nextInt();
            object = intVal;
        } catch (Exception ignored) {
            try {
                double doubleVal = reader.jsonReader.nextDouble();
                object = doubleVal;
            } catch (Exception ignored2) {
                long longVal = reader.jsonReader.nextLong();
                object = longVal;
            }
        }
        return object;
    }

    @Override
    public void onItemSelected(final CardSelectorView.Item it) {
        final SettingListAdapter self = (SettingListAdapter) this.outer;
        Intrinsics.checkNotNullParameter(self, "this$0");
        final SettingListAdapter.ViewHolder holder = (SettingListAdapter.ViewHolder) this.holder;
        AppPreferences.restTimeDefault = it.value;
        SettingActivity context = self.activity;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "gbcmjygdbnmjkx";
        // Stores the chosen rest time both in memory and in default preferences.
        editor.putInt(key, it.value).apply();
        TextView value = holder.value;
        Intrinsics.checkNotNull(value);
        value.setText(it.title);
        String msg = MessageFormat.format(context.getString(2131821089), new Object[]{it.title});
        Intrinsics.checkNotNullExpressionValue(msg, "format(...)");
        CalendarReportHelper.showToast(context, msg);
    }
}
