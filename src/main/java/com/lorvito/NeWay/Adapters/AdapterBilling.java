/*
 * Binds each ModelBilling into a list_item_billing row. The constructor finds the row's views once
 * per inflated row. onBindViewHolder copies seven model strings into the text views and sets a
 * click listener on the details area. The listener opens ActivityBillingDescription and passes the
 * applied-batch id under "KEY_BILLING_TBL_BATCH_ID". The list is kept by reference, so the item
 * count always follows its current size.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvito.NeWay.Activities.ActivityBillingDescription;
import com.lorvito.NeWay.Models.ModelBilling;
import com.lorvito.NeWay.R;

import java.util.List;

public class AdapterBilling extends RecyclerView.Adapter<AdapterBilling.HolderBilling> {

    private List<ModelBilling> listBilling;
    private Context context;

    /**
     * The stored context is the one that launches the billing description screen from a tap.
     */
    public AdapterBilling(List<ModelBilling> listBilling, Context context) {
        this.listBilling = listBilling;
        this.context = context;
    }

    @Override
    public HolderBilling onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_billing, parent, false);
        return new HolderBilling(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderBilling holder, int position) {
        holder.tvBillingAmount.setText(listBilling.get(position).getFee_paid_amt());
        // The billing-number view shows getTbl_applied_batches. This is a different getter from
        // getTbl_applied_batches_id, which the click sends.
        holder.tvBillingNo.setText(listBilling.get(position).getTbl_applied_batches());
        holder.tvPaidFor.setText(listBilling.get(position).getCoaching_name());
        holder.tvBillingSubjects.setText(listBilling.get(position).getSubject());
        holder.tvClassBilling.setText(listBilling.get(position).getBatch_class());
        holder.tvDurationBilling.setText(listBilling.get(position).getCourse_time());
        holder.tvPaidOnBilling.setText(listBilling.get(position).getJoin_date());
        // Each bind replaces the previous listener on a recycled row. The new listener reads the
        // model at the position given to this bind.
        holder.llGetFullDescriptionBilling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentBillingDescription = new Intent(context, ActivityBillingDescription.class);
                // The receiving activity must read this id with the same key string.
                intentBillingDescription.putExtra("KEY_BILLING_TBL_BATCH_ID",listBilling.get(position).getTbl_applied_batches_id());
                context.startActivity(intentBillingDescription);
                // Logs the id that was passed, after startActivity has returned.
                Log.e("dasdasdasdas", listBilling.get(position).getTbl_applied_batches_id() + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBilling.size();
    }

    public static class HolderBilling extends RecyclerView.ViewHolder {
        private TextView tvBillingNo;
        private TextView tvPaidFor;
        private TextView tvBillingSubjects;
        private TextView tvBillingAmount;
        private TextView tvDurationBilling;
        private TextView tvClassBilling;
        private TextView tvPaidOnBilling;
        private TextView tvModeOfPayment;
        private TextView tvBillingStatus;

        private LinearLayout llGetFullDescriptionBilling;

        /**
         * The view lookups happen once here rather than on every bind.
         */
        public HolderBilling(View itemView) {
            super(itemView);
            tvBillingNo = itemView.findViewById(R.id.tvBillingNo);
            tvPaidFor = itemView.findViewById(R.id.tvPaidFor);
            tvBillingSubjects = itemView.findViewById(R.id.tvBillingSubjects);
            tvBillingAmount = itemView.findViewById(R.id.tvBillingAmount);
            tvDurationBilling = itemView.findViewById(R.id.tvDurationBilling);
            tvClassBilling = itemView.findViewById(R.id.tvClassBilling);
            tvPaidOnBilling = itemView.findViewById(R.id.tvPaidOnBilling);
            tvModeOfPayment = itemView.findViewById(R.id.tvModeOfPayment);
            tvBillingStatus = itemView.findViewById(R.id.tvBillingStatus);

            llGetFullDescriptionBilling = itemView.findViewById(R.id.llGetFullDescriptionBilling);
        }
    }

}
