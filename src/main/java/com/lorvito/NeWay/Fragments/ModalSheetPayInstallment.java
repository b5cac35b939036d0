/*
 * Shows one installment payment for an already joined batch and hands it to the hosting activity.
 * The arguments supply the amount, total, installment number and applied-batch ID. A tap on the
 * pay control passes amount, number and ID to interfacePayInstallment.amountPGInstallment. The
 * sheet itself sends no network request; it shows a progress bar for two seconds and then closes.
 * The host must implement interfacePayInstallment, which onAttach enforces.
 */
package com.lorvito.NeWay.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorvito.NeWay.R;

public class ModalSheetPayInstallment extends BottomSheetDialogFragment {
    private TextView tvAmountAllInstallment, tvFeeMonthlyInstallment, tvPayFeeInstallment, tvInstallment_Number;
    private ProgressBar pbInstallment;
    private ImageView ivSlideDownInstallments;
    /**
     * Read from the fragment arguments; mAmountToPay is handed to the host as given, without
     * parsing.
     */
    private String mAmountToPay, mTotalFee;
    private String tbl_applied_batches_id;
    /**
     * Bundle.getInt returns 0 when KEY_NUMBER_OF_INSTALLMENT is missing, and 0 blocks the pay tap.
     */
    private int mInstallmentNumber;
    public interfacePayInstallment iPayInstallment;


    public ModalSheetPayInstallment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.modal_sheet_pay_installment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvAmountAllInstallment = view.findViewById(R.id.tvAmountAllInstallment);
        tvFeeMonthlyInstallment = view.findViewById(R.id.tvFeeMonthlyInstallment);
        tvPayFeeInstallment = view.findViewById(R.id.tvPayFeeInstallment);
        ivSlideDownInstallments = view.findViewById(R.id.ivSlideDownInstallments);
        tvInstallment_Number = view.findViewById(R.id.tvInstallment_Number);
        pbInstallment = view.findViewById(R.id.pbInstallment);

        Bundle getInstallmentFee = getArguments();
        if (getInstallmentFee != null) {
            // The pay listener is attached only when KEY_AMOUNT_TO_PAY is present, so without it
            // tapping pay does nothing.
            if (getInstallmentFee.containsKey("KEY_AMOUNT_TO_PAY")) {
                mAmountToPay = getInstallmentFee.getString("KEY_AMOUNT_TO_PAY");
                mTotalFee = getInstallmentFee.getString("KEY_TOTAL_AMOUNT_INSTALLMENT");
                tbl_applied_batches_id = getInstallmentFee.getString("KEY_TBL_APPLIED_BATCH_ID");
                mInstallmentNumber = getInstallmentFee.getInt("KEY_NUMBER_OF_INSTALLMENT");
                tvInstallment_Number.setText(String.valueOf(mInstallmentNumber));

                tvFeeMonthlyInstallment.setText(mAmountToPay);
                tvAmountAllInstallment.setText(mTotalFee);
                // A tap starts payment only when the amount and applied-batch ID are non-empty and
                // the installment number is positive; otherwise it is ignored without any message.
                tvPayFeeInstallment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A visible progress bar means a payment has started already.
                        if (pbInstallment.getVisibility() != View.VISIBLE && mAmountToPay != null && !mAmountToPay.equalsIgnoreCase("") && !tbl_applied_batches_id.equalsIgnoreCase("") && mInstallmentNumber > 0) {
                            iPayInstallment.amountPGInstallment(mAmountToPay, mInstallmentNumber, tbl_applied_batches_id);
                            pbInstallment.setVisibility(View.VISIBLE);
                            // After two seconds the progress bar is hidden and the sheet closed,
                            // but only if the bar is still visible, so a bar hidden earlier leaves
                            // the sheet as it is.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (pbInstallment.getVisibility() == View.VISIBLE) {
                                        pbInstallment.setVisibility(View.GONE);
                                        if (getDialog() != null && getDialog().isShowing())
                                            getDialog().dismiss();
                                    }
                                }
                            }, 2000);
                        }
                    }
                });
                Log.e("adsasdasdadasdas", "" + getInstallmentFee.toString());
            }
        }
        ivSlideDownInstallments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through getDialog with null and showing checks, so a tap after the
                // sheet is gone does nothing.
                if (getDialog() != null && getDialog().isShowing())
                    getDialog().dismiss();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Throws a ClassCastException naming the host if the activity does not implement
            // interfacePayInstallment.
            iPayInstallment = (interfacePayInstallment) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement interfacePayInstallment");
        }
    }

    /**
     * amountPGInstallment receives the amount string, the installment number (above 0 whenever the
     * pay tap calls it) and the applied-batch ID, all taken from the arguments.
     */
    public interface interfacePayInstallment {
        void amountPGInstallment(String toString, int installment_number, String tbl_applied_batches_id);
    }
}
