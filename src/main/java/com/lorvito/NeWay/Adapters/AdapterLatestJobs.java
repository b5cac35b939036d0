/*
 * Binds ModelLatestJobs entries to job cards showing the institute, job name, subjects, class,
 * contact, address, board, a main image and a location icon. Each bind builds a driving-directions
 * maps URL from the entry's latitude and longitude. Tapping the location icon sends that URL as an
 * ACTION_VIEW intent. Tapping the "know more" area starts ActivityJobDescription with the job id
 * and the full address. Both click handlers capture values from the bind that set them, and every
 * bind replaces the previous handlers.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.lorvito.NeWay.Models.ModelLatestJobs;
import com.lorvito.NeWay.R;

import java.util.List;

public class AdapterLatestJobs extends RecyclerView.Adapter<AdapterLatestJobs.HolderLatestJobs> {
    /**
     * The list is read by position for the count, the binding and both click handlers.
     */
    private List<ModelLatestJobs> list;
    private Context context;

    public AdapterLatestJobs(List<ModelLatestJobs> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Caches all views of a job card once at inflation, including the clickable location icon and
     * the "know more" container.
     */
    public static class HolderLatestJobs extends RecyclerView.ViewHolder {
        private ImageView ivLatestJobs, ivLocationNewJob;
        private LinearLayout llKnowMoreJobs;
        private TextView tvJobsName, tvClasses, tvJobSubjects, tvJobsBoards, tvAddressJobs, tvContactNonew, tvInstituteOfferingJob;

        public HolderLatestJobs(View itemView) {
            super(itemView);
            tvContactNonew = itemView.findViewById(R.id.tvContactNonew);
            ivLatestJobs = itemView.findViewById(R.id.ivLatestJobs);
            tvJobsName = itemView.findViewById(R.id.tvJobsName);
            tvClasses = itemView.findViewById(R.id.tvClasses);
            tvJobSubjects = itemView.findViewById(R.id.tvJobSubjects);
            tvJobsBoards = itemView.findViewById(R.id.tvJobsBoards);
            tvAddressJobs = itemView.findViewById(R.id.tvAddressJobs);
            tvInstituteOfferingJob = itemView.findViewById(R.id.tvInstituteOfferingJob);
            llKnowMoreJobs = itemView.findViewById(R.id.llKnowMoreJobs);
            ivLocationNewJob = itemView.findViewById(R.id.ivLocationNewJob);
        }
    }

    @NonNull
    @Override
    public HolderLatestJobs onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_latest_jobs, parent, false);
        return new AdapterLatestJobs.HolderLatestJobs(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderLatestJobs holder, int position) {
        // The destination is "latitude,longitude" from the entry: latitude 12.5 and longitude 77.6
        // give destination 12.5,77.6 with driving mode. The string is built here so the listener
        // below captures this row's value.
        String url = "https://www.google.com/maps/dir/?api=1&destination=" + list.get(position).getLatitude() + "," + list.get(position).getLongitude()+"+&travelmode=driving";
        Log.e("huhuhuhuhu",list.get(position).getName()+"----"+list.get(position).getPlaceJobDistance()+list.get(position).getLatitude()+"---"+list.get(position).getLongitude());

        // All seven texts are reset on each bind so recycled cards show only the current job.
        holder.tvInstituteOfferingJob.setText(list.get(position).getCoaching_name());
        holder.tvJobsName.setText(list.get(position).getName());
        holder.tvJobSubjects.setText(list.get(position).getSubject());
        holder.tvClasses.setText(list.get(position).getStudentClass());
        holder.tvContactNonew.setText(list.get(position).getTvContactNonew());
        holder.tvAddressJobs.setText(list.get(position).getAddress());
        holder.tvJobsBoards.setText(list.get(position).getBoard());

        // The location icon's image comes from the model with no placeholder or error drawable,
        // unlike the main image below.
        Glide.with(context).load(list.get(position).getIvLocationNewJob()).into(holder.ivLocationNewJob);

        // open link location google map

        holder.ivLocationNewJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.wtf("locationhai", url);
                // ACTION_VIEW with a web URI leaves the choice of handling app, such as a maps app
                // or a browser, to the system.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
        });

        // The placeholder covers loading and failure; DiskCacheStrategy.ALL caches both source
        // data and the decoded result.
        Glide.with(context).load(list.get(position).getImage())
                .apply(new RequestOptions().placeholder(R.drawable.image_not_found_tuicent).error(R.drawable.image_not_found_tuicent))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivLatestJobs);
        // The listener uses the position captured at this bind to pick the job.
        holder.llKnowMoreJobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentJobDescription = new Intent(context, ActivityJobDescription.class);
                intentJobDescription.putExtra("KEY_JOB_ID", list.get(position).getTbl_jobs_id());
                // The address travels alongside the id so the description screen gets it without
                // another lookup.
                intentJobDescription.putExtra("KEY_FULL_ADDRESS", list.get(position).getAddress());
                Log.e("hjkhjkhjkhjkhk",list.get(position).getAddress()+list.get(position).getTbl_jobs_id());
                context.startActivity(intentJobDescription);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Each list entry is one card, and an empty list shows none.
        return list.size();
    }

}
