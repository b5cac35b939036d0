// Stand-in for the payment gateway SDK (a billing service, not available here): opens the stand-in's payment screen
// for a result, as the real SDK does.
package com.test.pg.secure.pgsdkv4;

import android.app.Activity;
import android.content.Intent;

public class PaymentGatewayPaymentInitializer {
    private final PaymentParams params;
    private final Activity activity;

    public PaymentGatewayPaymentInitializer(PaymentParams params, Activity activity) {
        this.params = params;
        this.activity = activity;
    }

    public void initiatePaymentProcess() {
        Intent intent = new Intent(activity, PaymentActivity.class);
        for (String key : params.values.keySet()) {
            intent.putExtra(key, params.values.get(key));
        }
        activity.startActivityForResult(intent, PGConstants.REQUEST_CODE);
    }
}
