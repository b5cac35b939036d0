/*
 * Lets a user confirm joining a coaching batch and pay for it from a bottom sheet. The arguments
 * supply the batch details and fee, and a tap on the pay control hands the amount to the hosting
 * activity through ISendAmount. The payment outcome comes back as a local broadcast with action
 * "UPDATE". The Update receiver turns it into a POST to TuicentAPI.JOIN_BATCH via payFee, together
 * with the batch fields stored in onViewCreated. A static field holds the latest sheet, so only
 * one receiver stays registered and getInstance can reach that sheet.
 */
package com.lorvito.NeWay.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorvito.NeWay.Activities.ActivityInstituteFullDescription;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ModalBottomSheetJoinBatch extends BottomSheetDialogFragment {
    private TextView tvSelectedBatch, tvSelectedSubject, tvSelectedClass, tvAmountAll, tvFeeMonthly, tvPayFee;
    private ProgressBar pbJoinBatch;
    private ImageView ivSlideDown;
    private ISendAmount iSendAmount;
    private LinearLayout llPayMonthly, llPayFullPayment;

    /**
     * Batch details copied from the fragment arguments in onViewCreated and sent unchanged by
     * payFee; mNewFeeType is derived from mFeeType as "Monthly" or "Not_Monthly".
     */
    private String mCoachingID, mBatchID, mFeeType, mSelectedClass, mSelectedSubject, mTotalFee, mTotalDuration, mNewFeeType;
    private String mBatchName;
    /**
     * mMonthlyPayableFee is the amount charged now (one month's share, or the whole fee when not
     * monthly) and mRemainAmount is what is left after it; both go into the join request.
     */
    int mTotalDurationInMonths, mTotalFeeInInt, mMonthlyPayableFee, mRemainAmount;
    private static final String TAG = "ModalBottomSheetJoinBat";
    private SharedPreferences sharedPreferences;
    private String mUserID;
    /**
     * Most recently created sheet; onViewCreated replaces it and unregisters the previous sheet's
     * receiver, and the receiver clears it once a complete payment result has been handled.
     */
    static ModalBottomSheetJoinBatch modalBottomSheetJoinBatch;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_join_batch, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvSelectedBatch = view.findViewById(R.id.tvSelectedBatch);
        tvSelectedSubject = view.findViewById(R.id.tvSelectedSubject);
        tvSelectedClass = view.findViewById(R.id.tvSelectedClass);
        tvAmountAll = view.findViewById(R.id.tvAmountAll);
        tvFeeMonthly = view.findViewById(R.id.tvFeeMonthly);
        tvPayFee = view.findViewById(R.id.tvPayFee);
        pbJoinBatch = view.findViewById(R.id.pbJoinBatch);
        ivSlideDown = view.findViewById(R.id.ivSlideDown);

        llPayMonthly = view.findViewById(R.id.llPayMonthly);
        llPayFullPayment = view.findViewById(R.id.llPayFullPayment);

        // Hidden by default; only the monthly branch below shows it.
        llPayMonthly.setVisibility(View.GONE);
        // Unregistering the previous sheet's receiver first keeps a single listener for "UPDATE",
        // so one payment result cannot start several join requests.
        if (modalBottomSheetJoinBatch != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(modalBottomSheetJoinBatch.Update);
        }
        // The receiver is registered on the activity's LocalBroadcastManager, not on the dialog,
        // so dismissing the sheet does not stop it; it ends when a complete result arrives or a
        // newer sheet replaces it.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).registerReceiver(Update, new IntentFilter("UPDATE"));

        modalBottomSheetJoinBatch = this;

        // The user ID stays null when the preference is missing, and payFee then sends it that way
        // as user_id.
        sharedPreferences = getActivity().getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("KEY_USER_ID")) {
            mUserID = sharedPreferences.getString("KEY_USER_ID", "");
        }
        ivSlideDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        Bundle getFeeType = getArguments();
        if (getFeeType != null) {
            // KEY_FEE_TYPE gates reading all other arguments; without it the fee fields stay null
            // or zero and the pay tap only shows the error toast.
            if (getFeeType.containsKey("KEY_FEE_TYPE")) {
                mCoachingID = getFeeType.getString("KEY_COACHING_ID");
                mBatchID = getFeeType.getString("KEY_BATCH_ID");
                mFeeType = getFeeType.getString("KEY_FEE_TYPE");
                mSelectedClass = getFeeType.getString("KEY_SELECTED_CLASS");
                mSelectedSubject = getFeeType.getString("KEY_SELECTED_SUBJECT");
                mTotalFee = getFeeType.getString("KEY_TOTAL_FEE");
                mTotalDuration = getFeeType.getString("KEY_TOTAL_DURATION");
                mBatchName = getFeeType.getString("KEY_BATCH_NAME");
                tvSelectedBatch.setText(mBatchName);
                tvSelectedSubject.setText(mSelectedSubject);
                tvSelectedClass.setText(mSelectedClass);
                tvAmountAll.setText(mTotalFee);
                Log.e(TAG, "onCreateViewdadasdasd: " + mCoachingID + "-" + mBatchID + "-" + mFeeType + mSelectedClass + mSelectedSubject + mTotalFee + mTotalDuration);
                // A fee type of "yes" in any case means monthly payment; any other value, or none,
                // means the full fee is charged at once.
                if (mFeeType != null && mFeeType.equalsIgnoreCase("yes")) {
                    mNewFeeType = "Monthly";

                    // KEY_TOTAL_FEE and KEY_TOTAL_DURATION must be integer strings and the
                    // duration non-zero, otherwise parseInt or the division below throws.
                    mTotalFeeInInt = Integer.parseInt(mTotalFee);
                    mTotalDurationInMonths = Integer.parseInt(mTotalDuration);
                    // Integer division truncates and the remainder goes into mRemainAmount: a
                    // total of 12000 over 12 months gives 1000 now and 11000 remaining, while 1000
                    // over 3 gives 333 now and 667 remaining.
                    mMonthlyPayableFee = (mTotalFeeInInt) / mTotalDurationInMonths;
                    mRemainAmount = (mTotalFeeInInt) - mMonthlyPayableFee;

                    llPayMonthly.setVisibility(View.VISIBLE);
                    llPayFullPayment.setVisibility(View.GONE);
                    tvFeeMonthly.setText(String.valueOf(mMonthlyPayableFee));
                    Log.e(TAG, "monthlyfeeeee: " + mMonthlyPayableFee);
                } else {
                    // Full payment: the whole fee is charged now and nothing remains.
                    mMonthlyPayableFee = Integer.parseInt(mTotalFee);
                    mRemainAmount = 0;
                    mNewFeeType = "Not_Monthly";
                    llPayMonthly.setVisibility(View.GONE);
                    llPayFullPayment.setVisibility(View.VISIBLE);
                }
            }
        }

        tvPayFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zero or negative amount means the arguments were missing or held no positive
                // fee, so no payment is started.
                if (mMonthlyPayableFee > 0) {
                    iSendAmount.amountPG(String.valueOf(mMonthlyPayableFee));
                    pbJoinBatch.setVisibility(View.VISIBLE);
                    // The progress bar shows for three seconds, then the sheet closes; the isAdded
                    // check skips this if the fragment was removed meanwhile, when getDialog could
                    // be null.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) return;
                            pbJoinBatch.setVisibility(View.GONE);
                            Objects.requireNonNull(getDialog()).dismiss();
                        }
                    }, 3000);
                } else {
                    Toast.makeText(getActivity(), "Some error occurred, please contact tech-support...", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Returns the sheet whose receiver is registered, or null before any sheet was shown or after
     * a result was handled.
     */
    public static ModalBottomSheetJoinBatch getInstance() {
        return modalBottomSheetJoinBatch;
    }

    /**
     * Records the join on the server with the batch fields from onViewCreated plus the eight
     * payment-result values from the Update receiver; toasts and the request queue use the context
     * passed in, which the receiver supplies.
     */
    public void payFee(String mResponseCode, String mResponseMSG, String mTxnID, String mHash, String mDateTime, String mDescription, String mCurrency, String mMessage, Context context) {

        pbJoinBatch.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.JOIN_BATCH,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pbJoinBatch.setVisibility(View.GONE);
                        dismiss();
                        Log.e(TAG, "onResponsedasdasdasd: " + response);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            // Only status "1" counts as joined: the institute screen re-checks its
                            // joined state and the host is told through wasPaymentSuccess; any
                            // other status just shows the server message.
                            if (status.equalsIgnoreCase("1")) {
                                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                                ActivityInstituteFullDescription activityInstituteFullDescription = ActivityInstituteFullDescription.getInstance();
                                activityInstituteFullDescription.checkIfBatchAlreadyJoined();
                                iSendAmount.wasPaymentSuccess(status);
                            } else {
                                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server failure the progress bar is cleared and the host is not
                // notified.
                pbJoinBatch.setVisibility(View.GONE);
                Toast.makeText(context, "" + error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("coaching_id", mCoachingID);
                params.put("batch_id", mBatchID);
                params.put("user_id", mUserID);
                params.put("selected_class", mSelectedClass);
                params.put("subject", mSelectedSubject);
                params.put("fee_type", mNewFeeType);
                // fee_paid_amt and remain_amt always add up to total_amt as parsed, e.g. 333 + 667
                // = 1000 in the monthly case, or the full fee + 0 otherwise.
                params.put("fee_paid_amt", String.valueOf(mMonthlyPayableFee));
                params.put("remain_amt", String.valueOf(mRemainAmount));
                params.put("total_amt", mTotalFee);
                params.put("course_time", mTotalDuration);
                // The join always records exactly one paid installment with payment status Paid.
                params.put("paid_installment_in_month", "1");
                params.put("payment_status", "Paid");
                params.put("batch_name", mBatchName);

                // Payment-result values from the broadcast, passed through as received.
                params.put("response_code", mResponseCode);
                params.put("response_message", mResponseMSG);
                params.put("mTransID", mTxnID);
                params.put("mHash", mHash);
                params.put("mDate", mDateTime);
                params.put("mDescription", mDescription);
                params.put("mCurrency", mCurrency);
                params.put("error_desc", mMessage);


                Log.e(TAG, "getParamsttttttt: " + params);
                return params;
            }
        };

        SingletonRequestQueue.getInstance(context).getRequestQueue().add(stringRequest);
    }

    /**
     * Handles the payment result for action "UPDATE"; broadcasts without KEY_response_code are
     * only logged.
     */
    public BroadcastReceiver Update = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("KEY_response_code")) {
                    String mResponseCode = intent.getStringExtra("KEY_response_code");
                    String mResponseMSG = intent.getStringExtra("KEY_response_message");
                    String mTxnID = intent.getStringExtra("KEY_transaction_id");
                    String mHash = intent.getStringExtra("KEY_hash");
                    String mDateTime = intent.getStringExtra("KEY_payment_datetime");
                    String mDescription = intent.getStringExtra("KEY_description");
                    String mCurrency = intent.getStringExtra("KEY_currency");
                    String mErrorDescription = intent.getStringExtra("KEY_error_desc");
                    // All eight extras must be present; a partial result shows a toast and keeps
                    // the receiver registered, so a later complete result can still be handled.
                    if (mResponseCode != null && mResponseMSG != null && mTxnID != null && mHash != null && mDateTime != null && mDescription != null && mCurrency != null && mErrorDescription != null) {
                        Log.e(TAG, "onRecedasdasdive: " + mResponseCode + mResponseMSG + mTxnID + mHash + mDateTime + mDescription + mCurrency + mErrorDescription);
                        payFee(mResponseCode, mResponseMSG, mTxnID, mHash, mDateTime, mDescription, mCurrency, mErrorDescription, context);
                        // One payment, one join: this sheet takes no later payment result.
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                        // Clearing the static reference lets the next sheet skip unregistering a
                        // receiver that is already gone, and makes getInstance return null.
                        modalBottomSheetJoinBatch = null;
                    } else
                        Toast.makeText(getActivity(), "Some fields are missing", Toast.LENGTH_SHORT).show();
                }
                Log.e(TAG, "onReceive: " + intent);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement ISendAmount; the cast fails at attach time with a
            // message naming the host.
            iSendAmount = (ISendAmount) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ISendAmount");
        }
    }

    /**
     * Callbacks to the hosting activity: amountPG gets the amount to charge as a decimal string,
     * and wasPaymentSuccess is called only with status "1" after the server confirms the join.
     */
    public interface ISendAmount {
        void amountPG(String toString);

        void wasPaymentSuccess(String status);
    }
}
