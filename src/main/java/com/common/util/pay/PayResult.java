/*
 * Extracts only the resultStatus entry from the payment SDK's result map. A null map or a missing
 * key both leave the status null.
 */
package com.common.util.pay;

import java.util.Map;

/**
 * 支付 SDK (payV2) 返回结果的解析; resultStatus 为 "9000" 表示支付成功
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
