/*
 * Lists special batches in a RecyclerView and opens ActivityShortDetailsSpecial for a tapped row.
 * onCreateViewHolder inflates list_search_special into a HolderSearchSpecialCourses that caches
 * its views. onBindViewHolder copies the batch name, subject, classes and address from the
 * ModelSearchSpecialBatches entry at that position and loads its image with Glide. The know-more
 * row's listener builds the Intent from the same entry and sends the batch name and coaching id.
 * The list and context come from the caller and are kept for the adapter's whole life.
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
import com.lorvito.NeWay.Activities.ActivityShortDetailsSpecial;
import com.lorvito.NeWay.Models.ModelSearchSpecialBatches;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.Common;

import java.util.List;

public class AdapterSearchSpecialCourses extends RecyclerView.Adapter<AdapterSearchSpecialCourses.HolderSearchSpecialCourses> {
    /**
     * Held by reference from the caller; its size is the item count, and each bind indexes into
     * it.
     */
    private List<ModelSearchSpecialBatches> listSpecial;
    private Context context;
    private Common common;

    public AdapterSearchSpecialCourses(List<ModelSearchSpecialBatches> listSpecial, Context context) {
        this.listSpecial = listSpecial;
        this.context = context;
        common = new Common(context);
    }

    @NonNull
    @Override
    public AdapterSearchSpecialCourses.HolderSearchSpecialCourses onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_search_special, parent, false);
        return new HolderSearchSpecialCourses(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterSearchSpecialCourses.HolderSearchSpecialCourses holder, final int position) {
        holder.tvInstituteNameSpecial.setText(listSpecial.get(position).getBatch_name());
        holder.tvSubjectsSpecial.setText(listSpecial.get(position).getSubject_name());
        holder.tvClassesSpecial.setText(listSpecial.get(position).getClass1());
        holder.tvLocationInstituteSpecial.setText(listSpecial.get(position).getAddress());
        // No placeholder or error drawable is set here; DiskCacheStrategy.ALL caches both the
        // source image and the transformed image on disk.
        Glide.with(context).load(listSpecial.get(position).getBatch_image()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivInstitutesSpecial);

        // A final copy of position for the anonymous listener; it holds the same value as
        // position, so the listener reads the row as it stood at this bind.
        final int positionNew = position;
        holder.llKnowMoreSpecialNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentInstituteDetails = new Intent(context, ActivityShortDetailsSpecial.class);
                // Uses the same extra keys as the institute search adapter, KEY_TUICENT_NAME for
                // the batch name and KEY_INSTITUTE_ID for the coaching id, but targets the
                // special-batch details screen.
                intentInstituteDetails.putExtra("KEY_TUICENT_NAME", listSpecial.get(positionNew).getBatch_name());
                intentInstituteDetails.putExtra("KEY_INSTITUTE_ID", listSpecial.get(positionNew).getTbl_coaching_id());
                Log.e("jkjkljkljkljkl", listSpecial.get(position).getTbl_batches_id());
                context.startActivity(intentInstituteDetails);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listSpecial.size();
    }

    /**
     * Caches the image, the four text views and the know-more row of one inflated
     * list_search_special item.
     */
    public static class HolderSearchSpecialCourses extends RecyclerView.ViewHolder {
        private ImageView ivInstitutesSpecial;
        private TextView tvInstituteNameSpecial, tvSubjectsSpecial, tvClassesSpecial, tvLocationInstituteSpecial;
        private LinearLayout llKnowMoreSpecialNew;

        public HolderSearchSpecialCourses(@NonNull View itemView) {
            super(itemView);
            ivInstitutesSpecial = itemView.findViewById(R.id.ivInstitutesSpecial);
            tvInstituteNameSpecial = itemView.findViewById(R.id.tvInstituteNameSpecial);
            tvSubjectsSpecial = itemView.findViewById(R.id.tvSubjectsSpecial);
            tvClassesSpecial = itemView.findViewById(R.id.tvClassesSpecial);
            tvLocationInstituteSpecial = itemView.findViewById(R.id.tvLocationInstituteSpecial);
            llKnowMoreSpecialNew = itemView.findViewById(R.id.llKnowMoreSpecialNew);
        }
    }
}
