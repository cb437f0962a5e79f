/*
 * Process-wide singleton for Alipay payments. It creates orders through the server API and, after
 * a successful payment, reports it so the server marks the purchase paid. The holder class builds
 * the instance and its AlipayResultHandler once. getInstance fills in the application context on
 * its first call. AlipayResultHandler reads context, userId, appId and callback from this object
 * when a result arrives.
 */
package com.calvotro.ibetter;

import android.annotation.SuppressLint;
import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.calvotro.clover_cloud.models.CSAlipaySuccessModel;

import java.util.HashMap;

public final class AlipayPayManager {

    @SuppressLint("HandlerLeak")
    public AlipayResultHandler handler;

    public Context context;
    public BrowserManager callback;
    public String userId;
    public String appId;

    public static final class InstanceHolder {
        /**
         * The JVM builds this once, the first time InstanceHolder is used. The handler is set in
         * the static block because it needs the finished instance.
         */
        public static final AlipayPayManager INSTANCE = new AlipayPayManager();
        static {
            AlipayPayManager manager = INSTANCE;
            manager.handler = new AlipayResultHandler(manager);
        }
    }

    public static AlipayResultHandler getHandler(AlipayPayManager manager) {
        return manager.handler;
    }

    public static AlipayPayManager getInstance(Context context) {
        AlipayPayManager manager = InstanceHolder.INSTANCE;
        // Only the first call stores a context, and it stores the application context. A null
        // argument throws here while no context is stored yet.
        if (manager.context == null) {
            manager.context = context.getApplicationContext();
        }
        return manager;
    }

    public final void requestAlipaySuccess(CSAlipaySuccessModel model, BrowserManager callback) {
        // A null callback drops the report without sending it, because its API object is needed
        // below.
        if (callback == null) {
            return;
        }
        String sku = model.getSku();
        Analytics.logVerbose("payment", "requestAlipaySuccess: " + model);

        String bundleId = model.getBundleId();
        String resultString = model.getResultString();
        String outTradeNumber = model.getOutTradeNumber();

        MarkPaidCallback markPaidCallback = new MarkPaidCallback(this, sku);

        HashMap<String, String> headers = new HashMap<String, String>();
        HashMap<String, String> params = new HashMap<>();
        params.put("params_format", "query");
        // Model fields that are absent are sent as empty strings rather than left out.
        params.put("android_bundle", bundleId == null ? "" : bundleId);
        params.put("result", resultString == null ? "" : resultString);
        params.put("src_id", outTradeNumber == null ? "" : outTradeNumber);

        AlipayPurchaseApi alipayPurchaseApi = callback.alipayPurchaseApi;

        // Throws NullPointerException if the callback has no API object.
        Intrinsics.checkNotNull(alipayPurchaseApi);
        alipayPurchaseApi
                .markPaidSuccess(sku, params, headers).enqueue(markPaidCallback);
    }

    /**
     * Asks the server to sign an Alipay order for sku; the signed order starts the payment on
     * activity (CallbackDispatcher kind 0).
     */
    public void createAlipayOrder(Activity activity, BrowserManager callback, String sku, String packageName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("android_bundle", packageName == null ? "" : packageName);
        callback.alipayPurchaseApi.createAlipayOrder(sku, params, new HashMap<String, String>())
                .enqueue((retrofit2.Callback) new CallbackDispatcher(0, activity));
    }
}
