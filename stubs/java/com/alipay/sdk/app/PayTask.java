// Stand-in for the Alipay SDK's PayTask (a billing service, not available here). Written from the
// app's one call; it never pays: every order comes back unpaid, with Alipay's result code for a
// failed order ("4000"), never "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Pays the signed order string in Alipay and blocks until Alipay returns: the map holds
     * resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available");
        return result;
    }
}
