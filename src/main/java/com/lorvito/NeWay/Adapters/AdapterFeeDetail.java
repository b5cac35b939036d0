/*
 * Lists past fee payments, one row per ModelFeeDetail, showing the amount paid, transaction id,
 * installment number and payment date. The stored creation timestamp is parsed and shown in a
 * shorter day-month-year form, and the raw text is the fallback when parsing fails. Rows whose
 * status reads paid hide the controls for paying the remainder. The constructor also takes a list
 * of next-installment models and builds a Common helper from the context.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvito.NeWay.Models.ModelBillingDescriptionPayNextInstallment;
import com.lorvito.NeWay.Models.ModelFeeDetail;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdapterFeeDetail extends RecyclerView.Adapter<AdapterFeeDetail.HolderFeeDetail> {

    private List<ModelFeeDetail> list;
    private List<ModelBillingDescriptionPayNextInstallment> listBillingNextDue;
    private Context context;
    private Common common;

    /**
     * The item count comes from modelFeeDetails alone, so listBillingNextDue does not change the
     * number of rows.
     */
    public AdapterFeeDetail(List<ModelFeeDetail> modelFeeDetails, List<ModelBillingDescriptionPayNextInstallment> listBillingNextDue, Context context) {
        this.list = modelFeeDetails;
        this.listBillingNextDue = listBillingNextDue;
        this.context = context;
        common = new Common(context);
    }

    @Override
    public HolderFeeDetail onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_fee_details, viewGroup, false);
        return new HolderFeeDetail(view);
    }

    @Override
    public void onBindViewHolder(HolderFeeDetail holderFeeDetail, final int position) {

        // Amount, transaction id and installment are shown exactly as the model holds them, with
        // no formatting.
        holderFeeDetail.tvAmountPaidFee.setText(list.get(position).getAmount_paid());
        holderFeeDetail.tvTransactionID.setText(list.get(position).getTransection_id());
        holderFeeDetail.tvInstallmentNumber.setText(list.get(position).getInstallment());

        String createdDate = list.get(position).getCreated_date();
        Log.e("KMJNHBG152", "" + createdDate);
        // The stored text must match this pattern from its start: a date, then a space, then a
        // 24-hour time. SimpleDateFormat uses the device's default locale both for parsing here
        // and for the month name below.
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date date = format.parse(createdDate);
            // dd-MMM-yyyy gives a two-digit day, an abbreviated month name and a four-digit year
            // joined by hyphens, so the time of day from the stored value is dropped.
            SimpleDateFormat sdfNewDate = new SimpleDateFormat("dd-MMM-yyyy");
            String strDate = sdfNewDate.format(date);

            holderFeeDetail.tvDateOfPayment.setText(strDate);
            Log.e("KMJNHBG152222", "" + strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            holderFeeDetail.tvDateOfPayment.setText(list.get(position).getCreated_date());
            Log.e("asdasdasdasd", "" + e);
        }

        // Only a status equal to "Paid" (any case) hides the pay-remaining controls. Any other
        // status leaves their visibility as it is, which on a recycled row may already be GONE.
        if (list.get(position).getPayment_status().equalsIgnoreCase("Paid")) {
            holderFeeDetail.tvPayRemainingFee.setVisibility(View.GONE);
            holderFeeDetail.rlPayNextInstallment.setVisibility(View.GONE);

        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up every view of the fee row once at creation, so binding never searches the layout
     * again.
     */
    public static class HolderFeeDetail extends RecyclerView.ViewHolder {

        private TextView tvAmountPaidFee;
        private ImageView ivPaymentStatus;
        private View viewPaymentStatusColor;
        private TextView tvDateOfPayment;
        private TextView tvDateSimpleText;
        private TextView tvAmountPaidText;
        private TextView tvInstallmentNumber;
        private TextView tvTransactionID;
        private LinearLayout llPaymentDate;
        private TextView tvPayRemainingFee;
        private LinearLayout llFeePaidDate;
        private RelativeLayout rlPayNextInstallment;

        public HolderFeeDetail(View itemView) {
            super(itemView);
            tvAmountPaidFee = itemView.findViewById(R.id.tvAmountPaidFee);
            ivPaymentStatus = itemView.findViewById(R.id.ivPaymentStatus);
            viewPaymentStatusColor = itemView.findViewById(R.id.viewPaymentStatusColor);
            tvDateOfPayment = itemView.findViewById(R.id.tvDateOfPayment);
            tvDateSimpleText = itemView.findViewById(R.id.tvDateSimpleText);
            tvAmountPaidText = itemView.findViewById(R.id.tvAmountPaidText);
            tvInstallmentNumber = itemView.findViewById(R.id.tvInstallmentNumber);
            tvTransactionID = itemView.findViewById(R.id.tvTransactionID);
            llPaymentDate = itemView.findViewById(R.id.llPaymentDate);
            tvPayRemainingFee = itemView.findViewById(R.id.tvPayRemainingFee);
            llFeePaidDate = itemView.findViewById(R.id.llFeePaidDate);
            rlPayNextInstallment = itemView.findViewById(R.id.rlPayNextInstallment);
        }
    }
}
