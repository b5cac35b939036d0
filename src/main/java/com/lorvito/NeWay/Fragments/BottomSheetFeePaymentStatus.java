/*
 * A bottom sheet that reports the outcome of a fee payment from values placed in its arguments.
 * onCreateView binds its views, hides the success and failure panels, and then lets
 * KEY_RESPONSE_CODE decide which panel, title and animation appear. The transaction ID and
 * date/time appear in both outcomes, the paid amount only on success, and the failure reason only
 * on failure. The OK view closes the dialog.
 */
package com.lorvito.NeWay.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorvito.NeWay.R;

public class BottomSheetFeePaymentStatus extends BottomSheetDialogFragment {
    private TextView tvPaymentTitleSuccessOrFail;
    private TextView tvPaymentSuccessOrFailMessage;
    private TextView tvTransactionIDFromBank;
    private TextView tvTransactionDateTime;
    private TextView tvReasonForFailure;
    private LottieAnimationView lavSuccess;
    private LottieAnimationView lavFailed;
    private LinearLayout llShowIfFailedTransaction;
    private LinearLayout llFeePayStatus;
    private TextView tvOkFeePayStatus;
    private ProgressBar pbFeePayStatus;
    private LinearLayout llTransactionSuccess;
    private TextView tvAmountPaidFeeStatus;
    private String mSuccessOrFailMessage;
    private String mBankTransactionID;
    private String mTransactionDateTime;
    private String mReasonForFailure;
    private String mPaidAmount;
    private String mTitleSuccessOrFail;

    private int mResponseCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_fee_payment_status, container, false);

        tvPaymentTitleSuccessOrFail = view.findViewById(R.id.tvPaymentTitleSuccessOrFail);

        tvPaymentSuccessOrFailMessage = view.findViewById(R.id.tvPaymentSuccessOrFailMessage);
        tvTransactionIDFromBank = view.findViewById(R.id.tvTransactionIDFromBank);
        tvTransactionDateTime = view.findViewById(R.id.tvTransactionDateTime);
        tvReasonForFailure = view.findViewById(R.id.tvReasonForFailure);
        lavSuccess = view.findViewById(R.id.lavSuccess);
        lavFailed = view.findViewById(R.id.lavFailed);
        llShowIfFailedTransaction = view.findViewById(R.id.llShowIfFailedTransaction);
        llFeePayStatus = view.findViewById(R.id.llFeePayStatus);
        tvOkFeePayStatus = view.findViewById(R.id.tvOkFeePayStatus);
        pbFeePayStatus = view.findViewById(R.id.pbFeePayStatus);
        llTransactionSuccess = view.findViewById(R.id.llTransactionSuccess);
        tvAmountPaidFeeStatus = view.findViewById(R.id.tvAmountPaidFeeStatus);

        //Initially hide
        llTransactionSuccess.setVisibility(View.GONE);
        // Both panels start hidden, so with no arguments, or no KEY_RESPONSE_CODE, the sheet shows
        // neither panel.
        llShowIfFailedTransaction.setVisibility(View.GONE);



        tvOkFeePayStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through getDialog(), which is non-null here because the click can only
                // happen while the dialog is showing.
                getDialog().dismiss();
            }
        });

        Bundle bundle = getArguments();

        if (bundle != null) {
            // Only the presence of the response code gates this block. The string keys are read
            // without checks, and any that is missing comes back null, so its view shows no text.
            if (bundle.containsKey("KEY_RESPONSE_CODE")) {
                mSuccessOrFailMessage = bundle.getString("KEY_RESPONSE_MSG");
                mBankTransactionID = bundle.getString("KEY_TRANS_ID");
                mTransactionDateTime = bundle.getString("KEY_DATE_TIME");
                mReasonForFailure = bundle.getString("KEY_ERROR");
                mPaidAmount = bundle.getString("KEY_AMOUNT_PAID");
                // A response code of 0 means success, and any other value, such as 1 or -1, takes
                // the failure branch.
                mResponseCode = bundle.getInt("KEY_RESPONSE_CODE");

                // The bank transaction ID and timestamp are set before the branch, so both
                // outcomes show them.
                tvTransactionIDFromBank.setText(mBankTransactionID);
                tvTransactionDateTime.setText(mTransactionDateTime);

                if (mResponseCode == 0) {
                    //Show Transaction details
                    llTransactionSuccess.setVisibility(View.VISIBLE);
                    // The success branch leaves lavSuccess and lavFailed untouched, so they keep
                    // the visibility set in the layout. Only the failure branch swaps them.
                    tvAmountPaidFeeStatus.setText(mPaidAmount);
                    tvPaymentTitleSuccessOrFail.setText("Congratulations !");
                } else {
                    //If some error occurs, show By what reason was it failed
                    tvReasonForFailure.setText(mReasonForFailure);
                    tvPaymentTitleSuccessOrFail.setText("Sorry,");
                    llShowIfFailedTransaction.setVisibility(View.VISIBLE);

                    // The success animation is hidden before the failure one is shown, so only one
                    // animation is visible after a failed payment.
                    lavSuccess.setVisibility(View.GONE);
                    lavFailed.setVisibility(View.VISIBLE);
                }
            }
        }
        return view;
    }
}
