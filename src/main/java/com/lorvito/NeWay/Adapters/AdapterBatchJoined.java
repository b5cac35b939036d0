/*
 * Binds each ModelBatchJoined in the given list to one row inflated from list_batch_joined. The
 * holder finds the eight TextViews once per inflated row. onBindViewHolder then copies the model's
 * string getters into them for the bound position. The adapter keeps the caller's list reference,
 * so later changes to that list appear only after the caller notifies the adapter.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvito.NeWay.Models.ModelBatchJoined;
import com.lorvito.NeWay.R;

import java.util.List;

public class AdapterBatchJoined extends RecyclerView.Adapter<AdapterBatchJoined.HolderBatchJoined> {

    /**
     * Held by reference. getItemCount and onBindViewHolder both read it directly.
     */
    private List<ModelBatchJoined> listBatch;
    private Context context;

    public AdapterBatchJoined(List<ModelBatchJoined> listBatch, Context context) {
        this.listBatch = listBatch;
        this.context = context;
    }

    @Override
    public HolderBatchJoined onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_batch_joined, parent, false);
        return new HolderBatchJoined(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderBatchJoined holder, int position) {
        // The applied-batch id goes into the batch-number view and the batch name into the
        // institute view. Each value is set exactly as the getter returns it.
        holder.tvBatchNumberBJ.setText(listBatch.get(position).getTbl_applied_batches_id());
        holder.tvInstituteBJ.setText(listBatch.get(position).getBatch_name());
        holder.tvFeeBJ.setText(listBatch.get(position).getFee_paid_amt());
        holder.tvClassOfBatchBJ.setText(listBatch.get(position).getSelected_class());
        holder.tvJoinedOnBJ.setText(listBatch.get(position).getJoin_on());
        holder.tvBatchSubjectsBJ.setText(listBatch.get(position).getSubject());
        holder.tvDurationBatchBJ.setText(listBatch.get(position).getCourse_time());
        // The package view shows the model's expiry date.
        holder.tvBatchPackage.setText(listBatch.get(position).getExpaired_date());
    }

    @Override
    public int getItemCount() {
        return listBatch.size();
    }

    public static class HolderBatchJoined extends RecyclerView.ViewHolder {

        private TextView tvInstituteBJ;
        private TextView tvBatchNumberBJ;
        private TextView tvFeeBJ;
        private TextView tvClassOfBatchBJ;
        private TextView tvJoinedOnBJ;
        private TextView tvBatchSubjectsBJ;
        private TextView tvDurationBatchBJ;
        private TextView tvBatchPackage;

        /**
         * These lookups run once per inflated row, so binding a recycled row does no further
         * findViewById calls.
         */
        public HolderBatchJoined(View itemView) {
            super(itemView);
            tvInstituteBJ = itemView.findViewById(R.id.tvInstituteBJ);
            tvBatchNumberBJ = itemView.findViewById(R.id.tvBatchNumberBJ);
            tvFeeBJ = itemView.findViewById(R.id.tvFeeBJ);
            tvClassOfBatchBJ = itemView.findViewById(R.id.tvClassOfBatchBJ);
            tvJoinedOnBJ = itemView.findViewById(R.id.tvJoinedOnBJ);
            tvBatchSubjectsBJ = itemView.findViewById(R.id.tvBatchSubjectsBJ);
            tvDurationBatchBJ = itemView.findViewById(R.id.tvDurationBatchBJ);
            tvBatchPackage = itemView.findViewById(R.id.tvBatchPackage);
        }
    }
}
