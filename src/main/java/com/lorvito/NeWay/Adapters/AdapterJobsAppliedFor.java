/*
 * Shows a read-only list of applied jobs, one row per ModelJobsApplied entry, with no click
 * handling. Each row has seven text fields: job id, subjects, location, experience, qualification,
 * class and applied-on value. Rows are inflated from the parent's context, and binding copies the
 * model's getters straight into the cached TextViews. The list reference passed to the constructor
 * is read directly for both the count and the binding.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvito.NeWay.Models.ModelJobsApplied;
import com.lorvito.NeWay.R;

import java.util.List;

/**
 * The constructor takes the list first and the context second, the reverse order of
 * AdapterJobListStateWise.
 */
public class AdapterJobsAppliedFor extends RecyclerView.Adapter<AdapterJobsAppliedFor.HolderJobsAppliedFor> {
    private List<ModelJobsApplied> listJobsApplied;
    private Context context;


    public AdapterJobsAppliedFor(List<ModelJobsApplied> listJobsApplied, Context context) {
        this.listJobsApplied = listJobsApplied;
        this.context = context;
    }


    /**
     * Caches all seven TextViews at inflation so binding only sets text.
     */
    public static class HolderJobsAppliedFor extends RecyclerView.ViewHolder {
        private TextView tvjobID, tvSubjectAppliedFor, tvlocationApplied, tvExperience, tvHighestQualificationApplied, tvClassApplied, tvJobAppliedOn;

        public HolderJobsAppliedFor(View itemView) {
            super(itemView);
            tvjobID = itemView.findViewById(R.id.tvjobID);
            tvSubjectAppliedFor = itemView.findViewById(R.id.tvSubjectAppliedFor);
            tvlocationApplied = itemView.findViewById(R.id.tvlocationApplied);
            tvExperience = itemView.findViewById(R.id.tvExperience);
            tvHighestQualificationApplied = itemView.findViewById(R.id.tvHighestQualificationApplied);
            tvClassApplied = itemView.findViewById(R.id.tvClassApplied);
            tvJobAppliedOn = itemView.findViewById(R.id.tvJobAppliedOn);
        }
    }

    @NonNull
    @Override
    public HolderJobsAppliedFor onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The inflater comes from the parent's context rather than the stored field; attachToRoot
        // is false because RecyclerView adds the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_jobs_applied_for, parent, false);
        return new HolderJobsAppliedFor(view);

    }

    /**
     * All seven fields are rewritten on each bind so a recycled row never shows values from the
     * job it held before.
     */
    @Override
    public void onBindViewHolder(@NonNull HolderJobsAppliedFor holder, int position) {

        holder.tvjobID.setText(listJobsApplied.get(position).getJobId());
        holder.tvSubjectAppliedFor.setText(listJobsApplied.get(position).getJobSubjectsRequired());
        holder.tvlocationApplied.setText(listJobsApplied.get(position).getJobLocation());
        holder.tvExperience.setText(listJobsApplied.get(position).getJobExperienceRequired());
        holder.tvHighestQualificationApplied.setText(listJobsApplied.get(position).getJobQualificationRequired());
        holder.tvClassApplied.setText(listJobsApplied.get(position).getClassAppliedFor());
        holder.tvJobAppliedOn.setText(listJobsApplied.get(position).getAppliedOn());
    }


    @Override
    public int getItemCount() {
        // Positions passed to onBindViewHolder are below this size, so each get(position) stays in
        // range.
        return listJobsApplied.size();
    }

}
