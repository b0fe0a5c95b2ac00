/*
 * Stand-in for the payment SDK's PayTask (payment SDK not served under this name, no payment app
 * or server here): a plain stand-in. payV2 never pays; it answers at once with a result whose
 * resultStatus is not the success status "9000" the callers look for, so every payment ends as
 * unpaid/cancelled. Only a test may set another answer, through answerNextPayForTest.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The status of a payment the user did not complete. */
    public static final String STATUS_CANCELLED = "cancelled";

    private static volatile Map<String, String> nextAnswer;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = nextAnswer;
        nextAnswer = null;
        if (answer != null) {
            return answer;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        return result;
    }

    /**
     * Test hook, called by nothing in the app: the next payV2 call answers with this result map
     * instead of the cancelled one.
     */
    public static void answerNextPayForTest(Map<String, String> result) {
        nextAnswer = result;
    }
}
