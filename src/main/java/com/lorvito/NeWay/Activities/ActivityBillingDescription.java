/*
 * Shows a batch's fee payment history and lets the student pay the next installment through a
 * payment gateway SDK. onCreate reads the user's identity from the "USER_DATA" preferences and the
 * batch id from the launching intent. loadRecyclerViewFeeDetail then posts that id to the
 * payment-details endpoint, fills the header views and hands both parsed lists to
 * AdapterFeeDetail. A payment starts either from the pay-remaining row or from the installment
 * sheet's amountPGInstallment callback, and both reach openPaymentGateway, whose result comes back
 * through onActivityResult. A successful gateway result posts the transaction id to the
 * partial-payment endpoint, and that reply triggers a fresh history load.
 */
package com.lorvito.NeWay.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorvito.NeWay.Adapters.AdapterFeeDetail;
import com.lorvito.NeWay.Fragments.ModalSheetPayInstallment;
import com.lorvito.NeWay.Models.ModelBillingDescriptionPayNextInstallment;
import com.lorvito.NeWay.Models.ModelFeeDetail;
import com.lorvito.NeWay.PaymentGateway.SampleAppConstants;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.Common;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;
import com.test.pg.secure.pgsdkv4.PGConstants;
import com.test.pg.secure.pgsdkv4.PaymentGatewayPaymentInitializer;
import com.test.pg.secure.pgsdkv4.PaymentParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the sheet's callback interface so ModalSheetPayInstallment can hand the chosen
 * amount, installment number and batch id back to this screen.
 */
public class ActivityBillingDescription extends AppCompatActivity implements ModalSheetPayInstallment.interfacePayInstallment {

    private static final String TAG = "ActivityBillingDescript";
    private TextView tvToolbar, tvBatchNameBillingDescription, tvBatchIDBillingDescription, tvTotalFeeBillingDescription,
            tvNextDueDate, tvInstallmentAmount, tvTotalRemainingFee;
    private ImageView ivBackFullDescription;
    private LinearLayout llBillingDescriptionData, llFullFeePaid, llBillingParentLayout, llPayBottom, llPayRemainingFee;
    private RecyclerView rvPaymentDetails;
    private List<ModelFeeDetail> listFeeDetail;
    private List<ModelBillingDescriptionPayNextInstallment> listPayNextDue;
    private boolean isFullPaid = false;
    private ProgressBar pbBillingDescription;
    private AdapterFeeDetail adapterFeeDetail;
    private Common common;
    /**
     * Overwritten by every row of the payment-details "data" array, so it holds the last row's
     * value, and it is what sendPGDataForPartialPayment posts. A payment can only be reported
     * correctly after a history load has succeeded.
     */
    private String tbl_applied_batches_id;
    private String mUserID;
    private String tbl_batch_ID;
    private SharedPreferences sharedPreferences;
    /**
     * mBillingID is the batch id taken from the launching intent and sent as the only parameter of
     * the payment-details request.
     */
    private String mUserName, mUserMobile, mUserEmail, mBillingID;

    int mNumberOfInstallment;


    //Payment details
    private String error_desc;
    int response_code;
    private String response_message;
    private String mTransID;
    private String mAmount;
    private String mHash;
    private String mDate;
    private String mType;
    private String mDescription;
    private String mCurrency;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_description);
        common = new Common(ActivityBillingDescription.this);

        // Each key is read only if present, so a missing key leaves its field null rather than
        // empty. Those nulls are passed on as-is into the gateway parameters and the
        // partial-payment request.
        sharedPreferences = getSharedPreferences("USER_DATA", MODE_PRIVATE);

        if (sharedPreferences.contains("KEY_USER_ID")) {
            mUserID = sharedPreferences.getString("KEY_USER_ID", "");
        }
        if (sharedPreferences.contains("KEY_NAME")) {
            mUserName = sharedPreferences.getString("KEY_NAME", "");
        }
        if (sharedPreferences.contains("KEY_MOBILE")) {
            mUserMobile = sharedPreferences.getString("KEY_MOBILE", "");
        }
        if (sharedPreferences.contains("KEY_EMAIL")) {
            mUserEmail = sharedPreferences.getString("KEY_EMAIL", "");
        }

        rvPaymentDetails = findViewById(R.id.rvPaymentDetails);
        tvToolbar = findViewById(R.id.tvToolbar);
        tvBatchNameBillingDescription = findViewById(R.id.tvBatchNameBillingDescription);
        tvBatchIDBillingDescription = findViewById(R.id.tvBatchIDBillingDescription);
        tvTotalFeeBillingDescription = findViewById(R.id.tvTotalFeeBillingDescription);
        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);
        llBillingDescriptionData = findViewById(R.id.llBillingDescriptionData);
        llFullFeePaid = findViewById(R.id.llFullFeePaid);
        llBillingParentLayout = findViewById(R.id.llBillingParentLayout);
        pbBillingDescription = findViewById(R.id.pbBillingDescription);
        llPayBottom = findViewById(R.id.llPayBottom);
        llPayRemainingFee = findViewById(R.id.llPayRemainingFee);
        tvNextDueDate = findViewById(R.id.tvNextDueDate);
        tvInstallmentAmount = findViewById(R.id.tvInstallmentAmount);
        tvTotalRemainingFee = findViewById(R.id.tvTotalRemainingFee);


        // Kept hidden until a response with status "1" arrives. loadRecyclerViewFeeDetail makes it
        // visible, so a failed or rejected load leaves the screen blank apart from the toolbar.
        llBillingParentLayout.setVisibility(View.GONE);
        tvToolbar.setText("Payment history");

        Intent getBillingData = getIntent();
        if (getBillingData != null) {
            // Without this extra no request is ever sent and the content layout stays hidden.
            if (getBillingData.hasExtra("KEY_BILLING_TBL_BATCH_ID")) {
                mBillingID = getBillingData.getStringExtra("KEY_BILLING_TBL_BATCH_ID");

                loadRecyclerViewFeeDetail();
            }
        }


        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Posts mBillingID to the payment-details endpoint and rebuilds the screen from the reply. It
     * runs on open and again after each reported payment. Fresh lists and a fresh adapter are
     * created on every call, so a reload replaces the history instead of appending to it.
     */
    private void loadRecyclerViewFeeDetail() {

        pbBillingDescription.setVisibility(View.VISIBLE);

        listFeeDetail = new ArrayList<>();
        listPayNextDue = new ArrayList<>();

        listPayNextDue.clear();
        listFeeDetail.clear();


        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.PAYMENT_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The spinner is hidden before parsing, so it disappears even when the
                        // JSON turns out to be malformed.
                        pbBillingDescription.setVisibility(View.GONE);

                        // After the loop this holds the last data row's installment_type. If
                        // "data" is empty it stays "", which is not "one_time_paid", so the
                        // next-due array is still read.
                        String installment_type = "";
                        String total_fee;
                        Log.e("jkljklghtghsadtyasd", "" + response);
                        try {

                            //for Total fee detail..
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            String status = jsonObject.getString("status");

                            // Any status other than "1" leaves the content hidden and builds no
                            // adapter; the message is not shown.
                            if (status.equalsIgnoreCase("1")) {

                                llBillingParentLayout.setVisibility(View.VISIBLE);

                                JSONArray dataArray = jsonObject.getJSONArray("data");

                                // Each row adds one history entry. The total fee and batch name
                                // headers are rewritten on every pass, so the last row's values
                                // are the ones shown.
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject data = dataArray.getJSONObject(i);
                                    String tbl_payment_details_id = data.getString("tbl_payment_details_id");

                                    tbl_applied_batches_id = data.getString("tbl_applied_batches_id");
                                    String batch_name = data.getString("batch_name");
                                    String total_fee_billing = data.getString("total_fee");
                                    String transection_id = data.getString("transection_id");
                                    String amount_paid = data.getString("amount_paid");
                                    String installment = data.getString("installment");
                                    installment_type = data.getString("installment_type");
                                    String payment_status = data.getString("payment_status");
                                    String paid_installment_in_month = data.getString("paid_installment_in_month");
                                    String created_date = data.getString("created_date");

                                    total_fee = total_fee_billing;

                                    tvTotalFeeBillingDescription.setText(total_fee);
                                    tvBatchNameBillingDescription.setText(batch_name);

                                    listFeeDetail.add(new ModelFeeDetail(tbl_payment_details_id, tbl_applied_batches_id, batch_name,
                                            total_fee, transection_id, amount_paid, installment, payment_status,
                                            paid_installment_in_month, created_date));


                                }


                                // A one-time payment shows the fully-paid banner. Any other type
                                // requires a "next_due_fee" array; if it is missing, getJSONArray
                                // throws, the catch below only prints the trace, and no adapter is
                                // set.
                                if (!installment_type.equalsIgnoreCase("one_time_paid")) {
                                    //For Paynext fee at bottom of recyclerview..
                                    JSONArray next_due_fee = jsonObject.getJSONArray("next_due_fee");

                                    // Every entry is added to listPayNextDue but writes into the
                                    // same bottom views, so the bottom bar shows the last entry.
                                    // For example, two entries with remain_amt "500" then "0" end
                                    // with the fully-paid banner.
                                    for (int j = 0; j < next_due_fee.length(); j++) {

                                        JSONObject objectNextPayment = next_due_fee.getJSONObject(j);

                                        String tbl_next_month_payment_id = objectNextPayment.getString("tbl_next_month_payment_id");
                                        String tbl_applied_batches_id_next_due = objectNextPayment.getString("tbl_applied_batches_id");
                                        String batch_name_next_due = objectNextPayment.getString("batch_name");
                                        // Reusing total_fee here makes the "Total fee :" label
                                        // show the next-due record's total rather than the history
                                        // row's.
                                        total_fee = objectNextPayment.getString("total_fee");
                                        String amount_paid_next_due = objectNextPayment.getString("amount_paid");
                                        String remain_amt_next_due = objectNextPayment.getString("remain_amt");
                                        String paid_installment_in_month_next_due = objectNextPayment.getString("paid_installment_in_month");
                                        String next_due_date = objectNextPayment.getString("next_due_date");


                                        listPayNextDue.add(new ModelBillingDescriptionPayNextInstallment(total_fee, amount_paid_next_due,
                                                remain_amt_next_due, next_due_date));

                                        tvBatchIDBillingDescription.setText("# " + tbl_applied_batches_id_next_due);
                                        tvNextDueDate.setText(next_due_date);
                                        tvInstallmentAmount.setText(amount_paid_next_due);
                                        tvTotalRemainingFee.setText("Total fee :" + total_fee);
                                        // This is a text comparison. Only the exact string "0"
                                        // counts as settled; a value such as "0.00" takes the else
                                        // branch and shows the pay bar.
                                        if (remain_amt_next_due.equalsIgnoreCase("0")) {

                                            llFullFeePaid.setVisibility(View.VISIBLE);
                                            llPayBottom.setVisibility(View.GONE);
                                        } else {
                                            llFullFeePaid.setVisibility(View.GONE);
                                            llPayBottom.setVisibility(View.VISIBLE);
                                            llBillingDescriptionData.setVisibility(View.VISIBLE);
                                        }

                                    }

                                } else {
                                    llFullFeePaid.setVisibility(View.VISIBLE);
                                    llPayBottom.setVisibility(View.GONE);
                                }


                                // The click target pays whatever tvInstallmentAmount currently
                                // shows, which is the last next-due entry's amount_paid. The
                                // listener is attached only if the row is visible at this moment.
                                if (llPayRemainingFee.getVisibility() == View.VISIBLE) {
                                    llPayRemainingFee.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            openPaymentGateway(tvInstallmentAmount.getText().toString().trim());

                                        }
                                    });
                                }

                                // Both lists go to the adapter, which gets the history rows and
                                // the next-due rows together.
                                adapterFeeDetail = new AdapterFeeDetail(listFeeDetail, listPayNextDue, ActivityBillingDescription.this);

                                rvPaymentDetails.hasFixedSize();
                                rvPaymentDetails.setNestedScrollingEnabled(false);
                                rvPaymentDetails.setLayoutManager(new LinearLayoutManager(ActivityBillingDescription.this, LinearLayout.VERTICAL, false));
                                rvPaymentDetails.setAdapter(adapterFeeDetail);
                                adapterFeeDetail.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // On a network failure only the spinner and a toast change. Views from any earlier
            // successful load stay as they were.
            @Override
            public void onErrorResponse(VolleyError error) {
                pbBillingDescription.setVisibility(View.GONE);
                Toast.makeText(ActivityBillingDescription.this, "Check internet connection...", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("tbl_applied_batches_id", mBillingID);
                Log.e(TAG, "getParams: " + params);
                return params;
            }
        };

        // Uses the app-wide queue from SingletonRequestQueue rather than creating a queue per
        // request.
        SingletonRequestQueue.getInstance(this).getRequestQueue().add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void amountPGInstallment(String amountPG, int mInstallmentNumber, String tbl_batch_id) {

        if (amountPG != null && mInstallmentNumber > 0 && tbl_batch_id != null) {

            mNumberOfInstallment = mInstallmentNumber;
            tbl_batch_ID = tbl_batch_id;

            Log.e("jkljkljkl", "" + amountPG + "----" + mNumberOfInstallment + "----" + tbl_batch_id + "--" + tbl_batch_ID);

            if (!amountPG.equalsIgnoreCase("")) {
                Log.e("jkljljklkl", "" + amountPG);
                openPaymentGateway(amountPG);
            }
        }
    }

    /**
     * Fills PaymentParams with the given amount, the user's preference-loaded name, email and
     * phone, and a fresh order id, then starts the SDK flow. The outcome is handled in
     * onActivityResult under PGConstants.REQUEST_CODE.
     */
    private void openPaymentGateway(String amountToAdd) {
        Log.e("huhuhhuhuh", "" + amountToAdd);
        // six-digit order id between 100000 and 999999
        int randomOrderId = new Random().nextInt(900000) + 100000;
        // The order id is also stored in the static SampleAppConstants.PG_ORDER_ID, so each call
        // replaces the process-wide value. Random ids can repeat across calls.
        SampleAppConstants.PG_ORDER_ID = Integer.toString(randomOrderId);
        PaymentParams pgPaymentParams = new PaymentParams();

        pgPaymentParams.setAPiKey("YOUR_PG_API_KEY");
        // The amount is passed on as the same text it arrived as, for example the trimmed contents
        // of tvInstallmentAmount.
        pgPaymentParams.setAmount(amountToAdd);
        pgPaymentParams.setEmail(mUserEmail);
        pgPaymentParams.setName(mUserName);
        pgPaymentParams.setPhone(mUserMobile);
        pgPaymentParams.setOrderId(SampleAppConstants.PG_ORDER_ID);
        pgPaymentParams.setCurrency("INR");
        pgPaymentParams.setDescription("Tuicent coaching fee");
        pgPaymentParams.setCity("xvgf");
        pgPaymentParams.setState("Andhra Pradesh");
        pgPaymentParams.setAddressLine1("dsfg");
        pgPaymentParams.setAddressLine2("xzdvdf");
        pgPaymentParams.setZipCode("522001");
        pgPaymentParams.setCountry("IND");


        pgPaymentParams.setReturnUrl("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        pgPaymentParams.setMode("LIVE");


        pgPaymentParams.setUdf1("");
        pgPaymentParams.setUdf2("");
        pgPaymentParams.setUdf3("");
        pgPaymentParams.setUdf4("");
        pgPaymentParams.setUdf5("");

        pgPaymentParams.setEnableAutoRefund("n");

        pgPaymentParams.setOfferCode("testcoupon");

        PaymentGatewayPaymentInitializer pgPaymentInitialzer = new PaymentGatewayPaymentInitializer(pgPaymentParams, ActivityBillingDescription.this);
        pgPaymentInitialzer.initiatePaymentProcess();
    }

    /**
     * Reacts only to the gateway's request code. A parsed result with response_code 0 reports the
     * transaction to the server; every other code, listed or not, only toasts the gateway's
     * response_message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PGConstants.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String paymentResponse = data.getStringExtra(PGConstants.PAYMENT_RESPONSE);
                    System.out.println("paymentResponse: " + paymentResponse);
                    // The gateway can return the literal text "null" when there is no result. That
                    // case is only printed, and nothing is sent to the server.
                    if (paymentResponse.equals("null")) {
                        System.out.println("Transaction Error!");
                    } else {
                        JSONObject responsePG = new JSONObject(paymentResponse);
                        // Every key below is read with a getter that throws when it is absent. One
                        // missing key lands in the catch, and the payment is then not reported to
                        // the server.
                        response_code = responsePG.getInt("response_code");
                        response_message = responsePG.getString("response_message");
                        mTransID = responsePG.getString("transaction_id");
                        mAmount = responsePG.getString("amount");
                        mHash = responsePG.getString("hash");
                        mDate = responsePG.getString("payment_datetime");
                        mType = responsePG.getString("payment_datetime");
                        mDescription = responsePG.getString("description");
                        mCurrency = responsePG.getString("currency");
                        error_desc = responsePG.getString("error_desc");

                        Log.e(TAG, "asdasdasdadasd: " + responsePG);

                        // Zero is the only code that reaches sendPGDataForPartialPayment and so
                        // the only path that refreshes the history.
                        if (response_code == 0) {
                            Toast.makeText(ActivityBillingDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();

                            sendPGDataForPartialPayment(mTransID);
                            Toast.makeText(ActivityBillingDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();

                            Log.e("sdasdrewwrwwerwerwer", "" + response_code);

                            Log.e(TAG, "onActivityResult: " + response_code + response_message + mTransID + error_desc);
                        } else if (response_code == 1000) {
                            Toast.makeText(ActivityBillingDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();
                        } else if (response_code == 1006) {
                            Toast.makeText(ActivityBillingDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();
                        } else if (response_code == 1009) {
                            Toast.makeText(ActivityBillingDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();
                        } else if (response_code == 1012) {
                            Toast.makeText(ActivityBillingDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();
                        } else if (response_code == 1013) {
                            Toast.makeText(ActivityBillingDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();
                        } else if (response_code == 1015) {
                            Toast.makeText(ActivityBillingDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();
                        } else if (response_code == 1040) {
                            Toast.makeText(ActivityBillingDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ActivityBillingDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jdaskldjasdkla", "" + e);
                }
            }
            // A cancelled payment is only logged. Nothing is posted and the history is not
            // reloaded.
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.e("transactioncancelled", "cancelledbyuser");
            }
        }
    }


    /**
     * Posts the user id, the batch id from the last history load and the gateway's transaction id
     * to the partial-payment endpoint. The error listener is empty, so a network failure gives no
     * feedback and no reload.
     */
    private void sendPGDataForPartialPayment(String mTransID) {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.PARTIAL_PAYMENT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");

                            // The toast appears only for this exact server message.
                            if (message.equalsIgnoreCase("Payment have done .")) {
                                Toast.makeText(ActivityBillingDescription.this, "" + message, Toast.LENGTH_SHORT).show();
                            }
                            // Any reply that parses as JSON triggers a reload, whatever its
                            // message, so the screen picks up the server's updated totals.
                            loadRecyclerViewFeeDetail();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", mUserID);
                // This uses the id parsed from the payment-details reply, not mBillingID from the
                // intent.
                params.put("tbl_applied_batches_id", tbl_applied_batches_id);
                params.put("transection_id", mTransID);

                Log.e("huiiuiuiiasd", "" + params);
                return params;
            }
        };

        SingletonRequestQueue.getInstance(ActivityBillingDescription.this).getRequestQueue().add(stringRequest);
    }
}
