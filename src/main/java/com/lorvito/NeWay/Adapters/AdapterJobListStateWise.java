/*
 * Binds a list of ModelJobList entries to job rows and opens the job description screen when a
 * row's "know more" area is tapped. The adapter keeps the list reference it is given, so the row
 * count and every bind read that list directly by position. RecyclerView calls onCreateViewHolder
 * to inflate a row and cache its views in HolderJobListStateWise. It then calls onBindViewHolder
 * to fill those views and attach the click handler. The tap starts ActivityJobDescription with the
 * row's job id under "KEY_JOB_ID".
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvito.NeWay.Activities.ActivityJobDescription;
import com.lorvito.NeWay.Models.ModelJobList;
import com.lorvito.NeWay.R;

import java.util.List;

public class AdapterJobListStateWise extends RecyclerView.Adapter<AdapterJobListStateWise.HolderJobListStateWise> {
    private Context context;
    private List<ModelJobList> jobListStateWise;
    /**
     * Log tag used by the click handler's debug line.
     */
    private static final String TAG = "AdapterJobListStateWise";

    /**
     * The context is used to inflate rows, to run Glide loads and to start ActivityJobDescription,
     * so it must be able to start activities.
     */
    public AdapterJobListStateWise(Context context, List<ModelJobList> jobListStateWise) {
        this.context = context;
        this.jobListStateWise = jobListStateWise;
    }

    /**
     * Looks up each row's views once when the row is inflated, so rebinding a recycled row does no
     * findViewById calls.
     */
    public static class HolderJobListStateWise extends RecyclerView.ViewHolder {
        private ImageView ivLatestJobsStateWise;
        private TextView tvJobsNameStateWise, tvClassJobListStateWise, tvSubjectJobListStateWise, tvBoardsJobListStateWise, tvAddressJobsStateWise;
        private LinearLayout llKnowMoreJobsStateWiseList;

        public HolderJobListStateWise(View itemView) {
            super(itemView);
            ivLatestJobsStateWise = itemView.findViewById(R.id.ivLatestJobsStateWise);
            tvJobsNameStateWise = itemView.findViewById(R.id.tvJobsNameStateWise);
            tvClassJobListStateWise = itemView.findViewById(R.id.tvClassJobListStateWise);
            tvSubjectJobListStateWise = itemView.findViewById(R.id.tvSubjectJobListStateWise);
            tvBoardsJobListStateWise = itemView.findViewById(R.id.tvBoardsJobListStateWise);
            tvAddressJobsStateWise = itemView.findViewById(R.id.tvAddressJobsStateWise);
            llKnowMoreJobsStateWiseList = itemView.findViewById(R.id.llKnowMoreJobsStateWiseList);
        }
    }

    @NonNull
    @Override
    public HolderJobListStateWise onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the row root's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.list_of_jobs_state_wise, parent, false);
        return new AdapterJobListStateWise.HolderJobListStateWise(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderJobListStateWise holder, int position) {
        // The placeholder shows while loading and the same drawable replaces it on failure;
        // DiskCacheStrategy.ALL caches both the downloaded data and the decoded result.
        Glide.with(context).load(jobListStateWise.get(position).getImage())
                .apply(new RequestOptions().placeholder(R.drawable.image_not_found_tuicent).error(R.drawable.image_not_found_tuicent))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivLatestJobsStateWise);

        // Every text is set on each bind because holders are recycled, and any view left unset
        // would keep the previous row's value.
        holder.tvBoardsJobListStateWise.setText(jobListStateWise.get(position).getBoard_name());
        holder.tvClassJobListStateWise.setText(jobListStateWise.get(position).getClass_name());
        holder.tvJobsNameStateWise.setText(jobListStateWise.get(position).getJob_title());
        holder.tvSubjectJobListStateWise.setText(jobListStateWise.get(position).getSubject_name());
        holder.tvAddressJobsStateWise.setText(jobListStateWise.get(position).getFull_address());

        // A new listener replaces the old one on each bind and captures this bind's position to
        // pick the job id.
        holder.llKnowMoreJobsStateWiseList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityJobDescription.class);
                intent.putExtra("KEY_JOB_ID", jobListStateWise.get(position).getTbl_jobs_id());
                Log.d(TAG, "onClick: llKnowMoreJobsStateWiseList" + jobListStateWise.get(position).getTbl_jobs_id());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows and onBindViewHolder
        // is never called.
        return jobListStateWise.size();
    }
}
