// Stand-in for Alipay's PayTask (com.alipay.sdk.app), which can't be had here: only the members the
// app calls. Every payment ends cancelled by the user ("6001"): nothing is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Ignores the order and returns cancelled at once; Alipay's runs the payment and reports its
     * real status.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
