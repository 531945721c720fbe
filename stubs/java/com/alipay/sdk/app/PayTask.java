// Stand-in for Alipay (com.alipay.sdk), not served by the registry: only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs an order through the payment app and returns its result map. No payment app is reachable from
 * this process, so every order ends unpaid (resultStatus "6001", cancelled); only a test may set another
 * answer with setTestResultStatus.
 */
public class PayTask {
    private static volatile String testResultStatus;
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the resultStatus the next payments answer (null restores unpaid). */
    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String status = testResultStatus;
        result.put("resultStatus", status == null ? "6001" : status);
        result.put("result", "");
        result.put("memo", status == null ? "unpaid" : "");
        return result;
    }
}
