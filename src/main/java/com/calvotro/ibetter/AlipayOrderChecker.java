/*
 * Rebuilds the kept order result from its JSON. If a model comes back, it asks the Alipay manager
 * to confirm the order with the server through the given callback.
 */
package com.calvotro.ibetter;

import android.content.Context;

import com.calvotro.clover_cloud.models.CSAlipaySuccessModel;

/**
 * Checks an Alipay order whose result was kept (PremiumCheck.aliResultInfo) but not yet confirmed
 * by the server: the kept result is sent again.
 */
public final class AlipayOrderChecker {
    public static void checkAlipayOrder(Context context, BrowserManager callback) {
        CSAlipaySuccessModel model = CSAlipaySuccessModel.Companion.generateModelFromJson(PremiumCheck.aliResultInfo);
        // When no model comes back, nothing is sent.
        if (model != null) {
            AlipayPayManager.getInstance(context).requestAlipaySuccess(model, callback);
        }
    }
}
