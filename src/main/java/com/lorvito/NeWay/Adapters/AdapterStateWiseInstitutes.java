/*
 * Lists a state's institutes in a RecyclerView and, on a tap, opens one of two detail screens,
 * chosen by a flag fixed at construction. onCreateViewHolder inflates
 * list_item_state_wise_institutes into HolderStateWiseInstitutes. onBindViewHolder fills the name,
 * subject, classes and full address from the ModelInstitutesStateWise at the position and loads
 * its image through Glide. The click handler reads specialOrNot to pick
 * ActivityShortDetailsSpecial or ActivityInstituteShortDetails, and it passes the institute name
 * and id under the same two keys either way.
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
import com.lorvito.NeWay.Activities.ActivityInstituteShortDetails;
import com.lorvito.NeWay.Activities.ActivityShortDetailsSpecial;
import com.lorvito.NeWay.Models.ModelInstitutesStateWise;
import com.lorvito.NeWay.R;

import java.util.List;

public class AdapterStateWiseInstitutes extends RecyclerView.Adapter<AdapterStateWiseInstitutes.HolderStateWiseInstitutes> {

    private List<ModelInstitutesStateWise> list;
    private Context context;
    /**
     * A flag set by the caller. "yes" in any letter case sends clicks to the special-batch screen,
     * and any other non-null value sends them to the standard one.
     */
    private String specialOrNot;

    public AdapterStateWiseInstitutes(List<ModelInstitutesStateWise> list, Context context, String specialOrNot) {
        this.list = list;
        this.context = context;
        this.specialOrNot = specialOrNot;
    }

    @NonNull
    @Override
    public AdapterStateWiseInstitutes.HolderStateWiseInstitutes onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_state_wise_institutes, parent, false);
        return new HolderStateWiseInstitutes(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterStateWiseInstitutes.HolderStateWiseInstitutes holder, final int position) {
        holder.tvInstituteNameStateWise.setText(list.get(position).getInstitute_Name());
        holder.tvSubjectsStateWise.setText(list.get(position).getSubject());
        holder.tvClassesStateWise.setText(list.get(position).getClasses());
        holder.tvLocationInstituteStateWise.setText(list.get(position).getFull_address());
        // Both the placeholder and the error image are image_not_found_tuicent, so a row shows
        // that drawable while loading and when the image fails to load. ALL caches the source and
        // resized data on disk.
        Glide
                .with(context)
                .load(list.get(position).getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.image_not_found_tuicent)
                        .error(R.drawable.image_not_found_tuicent))
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivInstitutesStateWise);
        holder.llKnowMoreStateWise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("ghghjgjhgjhg", "" + specialOrNot);
                // equalsIgnoreCase makes "YES" and "Yes" match as well. The flag must be non-null,
                // since the method is called on it.
                if (specialOrNot.equalsIgnoreCase("yes")) {
                    Intent intentInstituteDetails = new Intent(context, ActivityShortDetailsSpecial.class);
                    // Both branches send the institute name as KEY_TUICENT_NAME and the institute
                    // id as KEY_INSTITUTE_ID, so only the target activity differs between them.
                    intentInstituteDetails.putExtra("KEY_TUICENT_NAME", list.get(position).getInstitute_Name());
                    intentInstituteDetails.putExtra("KEY_INSTITUTE_ID", list.get(position).getInstitute_id());
                    context.startActivity(intentInstituteDetails);
                } else {
                    Intent intentInstituteDetails = new Intent(context, ActivityInstituteShortDetails.class);
                    intentInstituteDetails.putExtra("KEY_TUICENT_NAME", list.get(position).getInstitute_Name());
                    intentInstituteDetails.putExtra("KEY_INSTITUTE_ID", list.get(position).getInstitute_id());
                    context.startActivity(intentInstituteDetails);
                }
            }
        });
    }

    /**
     * Counts the caller's list as it is held; the flag does not filter any rows.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the image, the clickable row and the four text views of one inflated item.
     */
    public static class HolderStateWiseInstitutes extends RecyclerView.ViewHolder {
        private TextView tvInstituteNameStateWise, tvSubjectsStateWise, tvClassesStateWise, tvLocationInstituteStateWise;
        private LinearLayout llKnowMoreStateWise;
        private ImageView ivInstitutesStateWise;

        public HolderStateWiseInstitutes(@NonNull View itemView) {
            super(itemView);
            ivInstitutesStateWise = itemView.findViewById(R.id.ivInstitutesStateWise);
            llKnowMoreStateWise = itemView.findViewById(R.id.llKnowMoreStateWise);
            tvInstituteNameStateWise = itemView.findViewById(R.id.tvInstituteNameStateWise);
            tvSubjectsStateWise = itemView.findViewById(R.id.tvSubjectsStateWise);
            tvClassesStateWise = itemView.findViewById(R.id.tvClassesStateWise);
            tvLocationInstituteStateWise = itemView.findViewById(R.id.tvLocationInstituteStateWise);
        }
    }
}
