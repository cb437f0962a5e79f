// Stands in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served by any registry). There is
// no Alipay app here, so every payment answers "6001" (cancelled by the user); only a test's own
// call to setNextResultForTest can make the next payment answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus;
    private static String nextResult;

    public PayTask(Activity activity) {
    }

    public static synchronized void setNextResultForTest(String resultStatus, String result) {
        nextStatus = resultStatus;
        nextResult = result;
    }

    /**
     * Ignores orderInfo and showLoading and starts no payment, unlike the real PayTask, which
     * processes the given order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return answer();
    }

    private static synchronized Map<String, String> answer() {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", nextStatus == null ? "6001" : nextStatus);
        answer.put("result", nextResult == null ? "" : nextResult);
        answer.put("memo", nextStatus == null ? "Cancelled" : "");
        nextStatus = null;
        nextResult = null;
        return answer;
    }
}
