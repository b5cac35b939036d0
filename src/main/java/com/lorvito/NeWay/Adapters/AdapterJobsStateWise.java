/*
 * Shows a row per ModelJobsStateWise entry with a round image and a state name. Row 0 is treated
 * as the current-location entry: it shows a local current-location drawable, and tapping it calls
 * JobPositionListener.setJobValues instead of opening a screen. Every other row loads its state
 * image with Glide and, on tap, starts ActivityJobListStateWise with the state name. For a list
 * [A, B, C], row 0 shows the current-location icon with A's name and a tap calls setJobValues(0).
 * Row 2 shows C's image, and a tap sends C's name under "KEY_STATE_NAME".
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvito.NeWay.Activities.ActivityJobListStateWise;
import com.lorvito.NeWay.Models.ModelJobsStateWise;
import com.lorvito.NeWay.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterJobsStateWise extends RecyclerView.Adapter<AdapterJobsStateWise.HolderJobsPopularLocation> {
    private List<ModelJobsStateWise> list;
    private Context context;
    private static final String TAG = "AdapterJobsStateWise";
    /**
     * Callback the caller supplies to handle taps on row 0.
     */
    public JobPositionListener mJobPositionListener;

    public AdapterJobsStateWise(List<ModelJobsStateWise> list, Context context, JobPositionListener mJobPositionListener) {
        this.list = list;
        this.context = context;
        this.mJobPositionListener = mJobPositionListener;
    }

    /**
     * Holds the round image, name label and clickable container of one state row.
     */
    public static class HolderJobsPopularLocation extends RecyclerView.ViewHolder {
        private CircleImageView civJobsNearBy;
        private TextView tvJobsNameNearBy;
        private LinearLayout llJobsNearBy;

        public HolderJobsPopularLocation(View itemView) {
            super(itemView);
            civJobsNearBy = itemView.findViewById(R.id.civJobsNearBy);
            tvJobsNameNearBy = itemView.findViewById(R.id.tvJobsNameNearBy);
            llJobsNearBy = itemView.findViewById(R.id.llJobsNearBy);
        }
    }

    /**
     * The value passed is the tapped holder's adapter position, which the click guard limits to 0.
     */
    public interface JobPositionListener {
        public void setJobValues(int currentLocation);
    }

    @NonNull
    @Override
    public HolderJobsPopularLocation onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_jobs_near_by_location, parent, false);
        return new AdapterJobsStateWise.HolderJobsPopularLocation(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderJobsPopularLocation holder, int position) {
        if (list.size() > 0) {

            // Both branches set the image and the text, so a holder that moves between row 0 and
            // another row never keeps the other kind's icon.
            if (holder.getAdapterPosition() == 0) {
                Glide.with(context).load(R.drawable.current_location).into(holder.civJobsNearBy);
                // Row 0 still takes its label from the first list element, but never loads that
                // element's state image.
                holder.tvJobsNameNearBy.setText(list.get(0).getStateName());

            } else {
                holder.tvJobsNameNearBy.setText(list.get(position).getStateName());
                // The placeholder shows while loading and on error, and DiskCacheStrategy.ALL
                // caches both the fetched data and the decoded image.
                Glide.with(context).load(list.get(position).getStateImage())
                        .apply(new RequestOptions().placeholder(R.drawable.image_not_found_tuicent).error(R.drawable.image_not_found_tuicent))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.civJobsNearBy);
            }

        }
        // The listener is replaced on every bind and reads the list with the position captured at
        // this bind.
        holder.llJobsNearBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: adapterjobs" + list.get(position).getStateName() + list.get(position).getStateID());
                // Only row 0 goes to the listener, so mJobPositionListener must be non-null
                // whenever that row can be tapped. Other rows send their state name under
                // "KEY_STATE_NAME" to ActivityJobListStateWise.
                if (holder.getAdapterPosition() == 0) {
                    mJobPositionListener.setJobValues(holder.getAdapterPosition());
                } else {
                    // Rows other than 0 open the state-wise job list, which receives only the
                    // state name, not the state id.
                    Intent intentStateWiseJobs = new Intent(context, ActivityJobListStateWise.class);
                    intentStateWiseJobs.putExtra("KEY_STATE_NAME", list.get(position).getStateName());
                    context.startActivity(intentStateWiseJobs);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows, so neither the row-0 branch nor the listener is ever
        // reached.
        return list.size();
    }

}
