/*
 * Handler for Alipay result messages with what == 1, whose obj is a map of result fields. A
 * resultStatus of "9000" counts as success. On success it shows a toast, stores the result as
 * JSON, records a local purchase, then asks the pay manager to report it to the server. Any other
 * status, including a missing one, only shows a failure toast.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvotro.clover_cloud.models.CSAlipaySuccessModel;
import com.google.gson.Gson;

import java.util.Map;

public final class AlipayResultHandler extends Handler {

    public AlipayResultHandler(AlipayPayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages with any other code are ignored.
        if (1 == msg.what) {
            Map<String, String> resultMap = (Map<String, String>) msg.obj;
            String statusText = null;
            String orderNumber = null;
            String resultInfo = null;
            String memo = null;

            if (resultMap != null) {
                // Keys are matched by name. Unknown keys are skipped, and a key that is absent
                // leaves its variable null.
                for (String key : resultMap.keySet()) {
                    if (TextUtils.equals(key, "resultStatus")) {
                        statusText = resultMap.get(key);
                    } else if (TextUtils.equals(key, "result")) {
                        resultInfo = resultMap.get(key);
                    } else if (TextUtils.equals(key, "memo")) {
                        memo = resultMap.get(key);
                    } else if (TextUtils.equals(key, "outTradeNumber")) {
                        orderNumber = resultMap.get(key);
                    }
                }
            }

            AlipayPayManager alipayPayManager = payManager;
            // TextUtils.equals returns false against null, so a map without resultStatus takes the
            // failure branch.
            if (TextUtils.equals(statusText, "9000")) {
                String tip = alipayPayManager.context.getString(com.calvotro.clover_cloud.R.string.cs_pay_success);
                Context ctx = alipayPayManager.context;
                Toast.makeText(ctx, tip, Toast.LENGTH_LONG).show();

                // The model combines the manager's userId and appId with the result string and the
                // order number.
                CSAlipaySuccessModel successModel = new CSAlipaySuccessModel(
                        alipayPayManager.userId, alipayPayManager.appId, resultInfo, orderNumber);

                Context saveCtx = alipayPayManager.context;
                String jsonStr = new Gson().toJson(successModel);
                // The JSON is assigned in memory before the asynchronous apply, so readers in this
                // process see it at once.
                PremiumCheck.aliResultInfo = jsonStr;
                PremiumCheck.getPrefs(saveCtx)
                        .edit()
                        .putString("CS_PREFERENCE_KEY_ALI_RESULT_INFO", jsonStr)
                        .apply();

                String skuRecord = successModel.getSku();

                Context purCtx = alipayPayManager.context;
                PaymentManager.Factory factory = PaymentManager.Companion.getFactory();
                factory.getInstance(purCtx)
                        .saveLocalPurchase(skuRecord, successModel.toString());

                // The server report is sent last, after the local record exists. It is skipped
                // when the manager has no callback.
                alipayPayManager.requestAlipaySuccess(successModel, alipayPayManager.callback);
            } else {
                String tip = alipayPayManager.context.getString(com.calvotro.clover_cloud.R.string.cs_pay_failed);
                Context ctx = alipayPayManager.context;
                Toast.makeText(ctx, tip, Toast.LENGTH_LONG).show();
            }
        }
    }

    public final AlipayPayManager payManager;
}
