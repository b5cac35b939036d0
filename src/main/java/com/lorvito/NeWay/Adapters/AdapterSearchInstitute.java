/*
 * Shows a list of institutes in a RecyclerView, one card per ModelSearchInstitutes entry, and
 * opens ActivityInstituteShortDetails for a tapped card. onCreateViewHolder inflates
 * list_search_institute_items into a HolderSearchInstitute that caches the row's views.
 * onBindViewHolder copies the name, subjects, classes and address from the entry at the given
 * position, loads its image with Glide and attaches a click listener to the know-more row. The
 * click passes the batch name and coaching id to the details screen as extras.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvito.NeWay.Activities.ActivityInstituteShortDetails;
import com.lorvito.NeWay.Models.ModelSearchInstitutes;
import com.lorvito.NeWay.R;

import java.util.List;

public class AdapterSearchInstitute extends RecyclerView.Adapter<AdapterSearchInstitute.HolderSearchInstitute> {
    /**
     * The caller's list, held by reference; getItemCount and every bind read it directly, so
     * changes made to it elsewhere appear only after the adapter is notified.
     */
    private List<ModelSearchInstitutes> listInstitutes;
    /**
     * Serves both as the Glide request scope and as the context that builds and starts the details
     * Intent.
     */
    private Context context;

    public AdapterSearchInstitute(List<ModelSearchInstitutes> listInstitutes, Context context) {
        this.listInstitutes = listInstitutes;
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterSearchInstitute.HolderSearchInstitute onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_search_institute_items, parent, false);
        return new HolderSearchInstitute(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterSearchInstitute.HolderSearchInstitute holder, final int position) {
        holder.tvInstituteName.setText(listInstitutes.get(position).getBatch_name());
        holder.tvSubjects.setText(listInstitutes.get(position).getSubject_name());
        holder.tvClasses.setText(listInstitutes.get(position).getClass1());
        holder.tvLocationInstitute.setText(listInstitutes.get(position).getAddress());
        // Glide shows image_not_found_tuicent while loading and again if the load fails;
        // DiskCacheStrategy.ALL keeps both the fetched image and its resized copy on disk.
        Glide.with(context).load(listInstitutes.get(position).getBatch_image()).apply(new RequestOptions().placeholder(R.drawable.image_not_found_tuicent).error(R.drawable.image_not_found_tuicent)).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivInstitutes);

        // setOnClickListener replaces any listener left by an earlier bind of this recycled
        // holder, so a click acts on the row most recently bound to it.
        holder.llKnowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentInstituteDetails = new Intent(context, ActivityInstituteShortDetails.class);
                // The batch name goes under KEY_TUICENT_NAME and the coaching id under
                // KEY_INSTITUTE_ID.
                intentInstituteDetails.putExtra("KEY_TUICENT_NAME", listInstitutes.get(position).getBatch_name());
                intentInstituteDetails.putExtra("KEY_INSTITUTE_ID", listInstitutes.get(position).getTbl_coaching_id());
                context.startActivity(intentInstituteDetails);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listInstitutes.size();
    }

    /**
     * Finds each row view once when the row is inflated, so a bind only has to set content.
     */
    public static class HolderSearchInstitute extends RecyclerView.ViewHolder {
        private TextView tvInstituteName, tvSubjects, tvClasses, tvBoards, tvLocationInstitute, tvVotes;
        private ImageView ivInstitutes;
        private AppCompatRatingBar pbRatingInstitute;
        private LinearLayout llKnowMore;

        public HolderSearchInstitute(@NonNull View itemView) {
            super(itemView);
            tvInstituteName = itemView.findViewById(R.id.tvInstituteName);
            tvSubjects = itemView.findViewById(R.id.tvSubjects);
            tvClasses = itemView.findViewById(R.id.tvClasses);
            tvBoards = itemView.findViewById(R.id.tvBoards);
            tvLocationInstitute = itemView.findViewById(R.id.tvLocationInstitute);
            tvVotes = itemView.findViewById(R.id.tvVotes);
            ivInstitutes = itemView.findViewById(R.id.ivInstitutes);
            pbRatingInstitute = itemView.findViewById(R.id.pbRatingInstitute);
            llKnowMore = itemView.findViewById(R.id.llKnowMore);
        }
    }
}
