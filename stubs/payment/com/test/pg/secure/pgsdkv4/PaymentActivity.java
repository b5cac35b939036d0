// Stand-in for the payment gateway SDK's payment screen (a billing service, not available here). It takes no payment:
// it always answers unpaid, through the same result the real SDK returns (PGConstants.PAYMENT_RESPONSE, a JSON string).
package com.test.pg.secure.pgsdkv4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        JSONObject response = new JSONObject();
        try {
            response.put("response_code", 1000);
            response.put("response_message", "Transaction failed: payments are not available");
            response.put("transaction_id", "");
            response.put("amount", String.valueOf(request.getStringExtra("amount")));
            response.put("hash", "");
            response.put("payment_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
            response.put("description", String.valueOf(request.getStringExtra("description")));
            response.put("currency", String.valueOf(request.getStringExtra("currency")));
            response.put("error_desc", "No payment was taken");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_OK, new Intent().putExtra(PGConstants.PAYMENT_RESPONSE, response.toString()));
        finish();
    }
}
