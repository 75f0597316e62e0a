package com.zalsator.fdb.model.pay;

import java.util.Map;

/**
 * Result of a payment as the payment SDK hands it back: a map whose "resultStatus" entry holds the
 * status code ("9000" when paid) and whose "result" entry holds the signed result text to verify.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    /**
     * Missing entries (or a null map) leave the values null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue();
            } else if ("result".equals(entry.getKey())) {
                result = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
