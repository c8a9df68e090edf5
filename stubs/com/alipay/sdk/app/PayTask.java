// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): Alipay can't be reached here, so every payment
// answers resultStatus 4000 (order payment failed). A payment never succeeds.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝不可用");
        return result;
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={4000};memo={支付宝不可用};result={}";
    }

    public String getVersion() {
        return "0";
    }
}
