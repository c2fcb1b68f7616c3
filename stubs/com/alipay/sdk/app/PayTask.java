// Stand-in for the Alipay SDK's PayTask. The payment service cannot be had here, and the served SDK's
// pay call goes out to Alipay's own servers before it answers; this stand-in answers at once, unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers the result map of a payment that did not go through (resultStatus 4000). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付服务不可用");
        return result;
    }
}
