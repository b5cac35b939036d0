/*
 * Shows search results as rows with classes, coaching name, address, subjects and a Glide-loaded
 * batch image. Tapping a row opens ActivityInstituteShortDetails with the coaching name and id
 * under KEY_TUICENT_NAME and KEY_INSTITUTE_ID, the same keys the nearby-courses adapter uses for
 * its detail screen. The activity is started with FLAG_ACTIVITY_NEW_TASK.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvito.NeWay.Activities.ActivityInstituteShortDetails;
import com.lorvito.NeWay.Models.ModelSearchForActivity;
import com.lorvito.NeWay.R;

import java.util.List;

public class AdapterSearchForActivity extends RecyclerView.Adapter<AdapterSearchForActivity.HolderSearchForActivity> {

    private List<ModelSearchForActivity> list;
    private Context context;

    public AdapterSearchForActivity(List<ModelSearchForActivity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public HolderSearchForActivity onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_search, parent, false);
        return new HolderSearchForActivity(view);
    }

    @Override
    public void onBindViewHolder(HolderSearchForActivity holder, int position) {

        holder.tvClassesSearch.setText(list.get(position).getClass1());
        holder.tvInstituteNameSearch.setText(list.get(position).getCoaching_name());
        holder.tvLocationSearch.setText(list.get(position).getAddress());
        holder.tvSubjectsSearch.setText(list.get(position).getSubject_name());

        // No placeholder or error drawable is set here, unlike the other adapters, so nothing is
        // drawn while the image loads or after a failed load.
        Glide.with(context)
                .load(list.get(position).getBatch_image())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivSearchItem);

        // The listener is set again on each bind because holders are recycled, and it uses the
        // position captured by this bind.
        holder.rvSearchItemsActivitySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intentInstituteDetails = new Intent(context, ActivityInstituteShortDetails.class);
                intentInstituteDetails.putExtra("KEY_TUICENT_NAME", list.get(position).getCoaching_name());
                intentInstituteDetails.putExtra("KEY_INSTITUTE_ID", list.get(position).getTbl_coaching_id());
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                // Context that is not an Activity, so the flag lets this click work with either
                // kind of context.
                intentInstituteDetails.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentInstituteDetails);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the six row views once per inflated layout for reuse across binds.
     */
    public static class HolderSearchForActivity extends RecyclerView.ViewHolder {

        private ImageView ivSearchItem;
        private TextView tvInstituteNameSearch;
        private TextView tvSubjectsSearch;
        private TextView tvClassesSearch;
        private TextView tvLocationSearch;
        private RelativeLayout rvSearchItemsActivitySearch;

        public HolderSearchForActivity(View itemView) {
            super(itemView);
            ivSearchItem = itemView.findViewById(R.id.ivSearchItem);
            tvInstituteNameSearch = itemView.findViewById(R.id.tvInstituteNameSearch);
            tvSubjectsSearch = itemView.findViewById(R.id.tvSubjectsSearch);
            tvClassesSearch = itemView.findViewById(R.id.tvClassesSearch);
            tvLocationSearch = itemView.findViewById(R.id.tvLocationSearch);
            rvSearchItemsActivitySearch = itemView.findViewById(R.id.rvSearchItemsActivitySearch);

        }
    }
}
