/*
 * Shows each ModelBatches as a row with batch details, a seat progress bar and a tappable area.
 * Tapping that area opens ActivityInstituteFullDescription for the batch. onBindViewHolder fills
 * the text views and tidies the class list when it ends in a comma. It also derives the bar from
 * the total and available seat counts and attaches a click listener that passes the batch's ids as
 * Intent extras.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvito.NeWay.Activities.ActivityInstituteFullDescription;
import com.lorvito.NeWay.Models.ModelBatches;
import com.lorvito.NeWay.R;

import java.util.List;

public class AdapterBatches extends RecyclerView.Adapter<AdapterBatches.HolderBatches> {
    private static final String TAG = "AdapterBatches";
    private List<ModelBatches> listBatch;
    private Context context;

    /**
     * This context is the one used to start the description screen when a row is tapped.
     */
    public AdapterBatches(List<ModelBatches> listBatch, Context context) {
        this.listBatch = listBatch;
        this.context = context;
    }

    @Override
    public HolderBatches onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_batches, parent, false);
        return new HolderBatches(view);
    }

    @Override
    public void onBindViewHolder(HolderBatches holder, int position) {
        holder.tvBatchNumber.setText(listBatch.get(position).getBatchNumber());
        holder.tvBatchSubjects.setText(listBatch.get(position).getSubjects());
        holder.tvFee.setText(listBatch.get(position).getFee());
        holder.tvBatchTiming.setText(listBatch.get(position).getDateTime());
        // When the class string ends with a comma, every comma, not only the last, becomes a
        // space. For example, "8,9,10," shows as "8 9 10 ". Otherwise the string is shown
        // unchanged with its inner commas, such as "8,9,10".
        if (listBatch.get(position).getBatchClasses().endsWith(",")) {
            String classesAfterRemovalOfComma = listBatch.get(position).getBatchClasses().replace(",", " ");
            holder.tvClassOfBatch.setText(classesAfterRemovalOfComma);
        } else {
            holder.tvClassOfBatch.setText(listBatch.get(position).getBatchClasses());
        }

        holder.tvDurationBatch.setText(listBatch.get(position).getDuration());
        holder.tvTotalNumberOfSeats.setText(listBatch.get(position).getTotalSeats());
        holder.tvLeftSeats.setText(listBatch.get(position).getAvailableSeats());
        // The bar's maximum is the total seats and its progress is the seats taken, total minus
        // available. For example, total "40" and available "15" give 25 of 40. Both strings must
        // parse as integers, or Integer.parseInt throws NumberFormatException.
        holder.pbHorizontal.setMax(Integer.parseInt(listBatch.get(position).getTotalSeats()));
        int pbData = Integer.parseInt(listBatch.get(position).getTotalSeats()) - Integer.parseInt(listBatch.get(position).getAvailableSeats());
        holder.pbHorizontal.setProgress(pbData);
        // Each bind sets a new listener, replacing the one a recycled row held. The listener uses
        // the position passed to this bind.
        holder.llGetFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentInstituteFullDescription = new Intent(context, ActivityInstituteFullDescription.class);
                // The batch id, batch number and coaching id travel under these three keys, and
                // the description screen must read them with the same strings.
                intentInstituteFullDescription.putExtra("KEY_BATCH_ID", listBatch.get(position).getId());
                intentInstituteFullDescription.putExtra("KEY_BATCH_NUMBER", listBatch.get(position).getBatchNumber());
                intentInstituteFullDescription.putExtra("TBL_KEY_COACHING_ID",listBatch.get(position).getTbl_coaching_id());
                context.startActivity(intentInstituteFullDescription);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBatch.size();
    }

    public static class HolderBatches extends RecyclerView.ViewHolder {
        private ProgressBar pbHorizontal;
        private TextView tvBatchNumber;
        private TextView tvBatchSubjects;
        private TextView tvFee;
        private TextView tvClassOfBatch;
        private TextView tvDurationBatch;
        private TextView tvTotalNumberOfSeats;
        private TextView tvLeftSeats;
        private LinearLayout llGetFullDescription;
        private TextView tvBatchTiming;

        /**
         * Finds each child view once, so later binds reuse the references.
         */
        public HolderBatches(View itemView) {
            super(itemView);
            pbHorizontal = itemView.findViewById(R.id.pbHorizontal);
            tvBatchNumber = itemView.findViewById(R.id.tvBatchNumber);
            tvBatchSubjects = itemView.findViewById(R.id.tvBatchSubjects);
            tvFee = itemView.findViewById(R.id.tvFee);
            tvClassOfBatch = itemView.findViewById(R.id.tvClassOfBatch);
            tvDurationBatch = itemView.findViewById(R.id.tvDurationBatch);
            tvTotalNumberOfSeats = itemView.findViewById(R.id.tvTotalNumberOfSeats);
            tvLeftSeats = itemView.findViewById(R.id.tvLeftSeats);
            llGetFullDescription = itemView.findViewById(R.id.llGetFullDescription);
            tvBatchTiming = itemView.findViewById(R.id.tvBatchTiming);
        }
    }
}
