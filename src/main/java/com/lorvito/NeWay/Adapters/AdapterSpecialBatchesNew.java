/*
 * Renders batch cards with fee, timing, duration, class list and a seat-fill progress bar, and
 * opens ActivityInstituteFullDescription for a tapped card. onCreateViewHolder inflates
 * list_items_batches into HolderBatches. onBindViewHolder copies the text fields from the
 * ModelSpecialNewBatch at the position, tidies the class string and sizes the progress bar from
 * the total and remaining seat counts. The full-description row's listener sends the batch id,
 * batch name and coaching id. Seat counts arrive as strings and are parsed again on every bind.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvito.NeWay.Activities.ActivityInstituteFullDescription;
import com.lorvito.NeWay.Models.ModelSpecialNewBatch;
import com.lorvito.NeWay.R;

import java.util.List;

public class AdapterSpecialBatchesNew extends RecyclerView.Adapter<AdapterSpecialBatchesNew.HolderBatches> {
    private static final String TAG = "AdapterBatches";
    private List<ModelSpecialNewBatch> listBatch;
    private Context context;

    public AdapterSpecialBatchesNew(List<ModelSpecialNewBatch> listBatch, Context context) {
        this.listBatch = listBatch;
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterSpecialBatchesNew.HolderBatches onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_batches, parent, false);
        return new HolderBatches(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterSpecialBatchesNew.HolderBatches holder, final int position) {
        holder.tvBatchNumber.setText(listBatch.get(position).getBatch_name());
        holder.tvBatchSubjects.setText(listBatch.get(position).getSubject_name());
        holder.tvFee.setText(listBatch.get(position).getFee());
        holder.tvBatchTiming.setText(listBatch.get(position).getTiming());

        // Only a class string that ends in a comma is rewritten, and then every comma in it
        // becomes a space: "9,10," shows as "9 10 ", while "9,10" is shown unchanged. The string
        // must be non-null, because endsWith is called on it.
        if (listBatch.get(position).getClass1().endsWith(",")) {
            String classesAfterRemovalOfComma = listBatch.get(position).getClass1().replace(",", " ");
            holder.tvClassOfBatch.setText(classesAfterRemovalOfComma);
        } else {
            holder.tvClassOfBatch.setText(listBatch.get(position).getClass1());
        }


        holder.tvDurationBatch.setText(listBatch.get(position).getDuration());
        holder.tvTotalNumberOfSeats.setText(listBatch.get(position).getTotal_sheet());
        holder.tvLeftSeats.setText(listBatch.get(position).getLeft_sheet());
        // Both seat strings must be plain integers, or parseInt throws NumberFormatException and
        // the bind fails. For example, total "30" and left "12" give the bar a max of 30 and a
        // progress of 18.
        holder.pbHorizontal.setMax(Integer.parseInt(listBatch.get(position).getTotal_sheet()));
        // Progress shows the number of seats already taken
        int pbData = Integer.parseInt(listBatch.get(position).getTotal_sheet()) - Integer.parseInt(listBatch.get(position).getLeft_sheet());
        holder.pbHorizontal.setProgress(pbData);

        // The listener reads the position captured at bind time; a later bind of this holder
        // replaces the listener.
        holder.llGetFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentInstituteFullDescription = new Intent(context, ActivityInstituteFullDescription.class);
                // KEY_BATCH_ID, KEY_BATCH_NUMBER and TBL_KEY_COACHING_ID carry the batch id, the
                // batch name and the coaching id. The batch name, not a number, goes under
                // KEY_BATCH_NUMBER.
                intentInstituteFullDescription.putExtra("KEY_BATCH_ID", listBatch.get(position).getTbl_batches_id());
                intentInstituteFullDescription.putExtra("KEY_BATCH_NUMBER", listBatch.get(position).getBatch_name());
                intentInstituteFullDescription.putExtra("TBL_KEY_COACHING_ID", listBatch.get(position).getTbl_coaching_id());
                context.startActivity(intentInstituteFullDescription);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBatch.size();
    }

    /**
     * Caches the eight text views, the seat progress bar and the clickable row of one
     * list_items_batches item.
     */
    public static class HolderBatches extends RecyclerView.ViewHolder {
        private TextView tvBatchNumber, tvFee, tvDurationBatch, tvClassOfBatch, tvTotalNumberOfSeats, tvLeftSeats, tvBatchSubjects,tvBatchTiming;
        private ProgressBar pbHorizontal;
        private LinearLayout llGetFullDescription;

        public HolderBatches(@NonNull View itemView) {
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
            tvBatchTiming=itemView.findViewById(R.id.tvBatchTiming);
        }
    }
}
