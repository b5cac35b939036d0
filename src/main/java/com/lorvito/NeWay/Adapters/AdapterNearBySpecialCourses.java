/*
 * Binds a list of special-course institute records into RecyclerView rows, one row per list entry.
 * Each row shows an image loaded through Glide along with the institute name, subjects, classes,
 * address and mobile text. Tapping the row's description area opens ActivityShortDetailsSpecial
 * with the institute name and id as extras. Row views are looked up once in the holder and reused
 * on every later bind, while the list set at construction supplies both the row count and the
 * content.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvito.NeWay.Activities.ActivityShortDetailsSpecial;
import com.lorvito.NeWay.Models.ModelNearBySpecialCourses;
import com.lorvito.NeWay.R;

import java.util.List;

public class AdapterNearBySpecialCourses extends RecyclerView.Adapter<AdapterNearBySpecialCourses.HolderSpecialCourses> {

    /**
     * Backing data read by position in onBindViewHolder and sized in getItemCount; only the first
     * constructor assigns it.
     */
    private List<ModelNearBySpecialCourses> list;
    private Context context;
    /**
     * Assigned only by the second constructor; none of the methods shown here call it.
     */
    public GetID instituteIdListener;

    public AdapterNearBySpecialCourses(List<ModelNearBySpecialCourses> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Stores the context and callback but assigns no list, unlike the first constructor.
     */
    public AdapterNearBySpecialCourses(Context context, GetID instituteIdListener) {
        this.context = context;
        this.instituteIdListener = instituteIdListener;
    }

    @Override
    public HolderSpecialCourses onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent lets the row's XML layout params resolve against it, while
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_speical_courses_new, parent, false);
        return new HolderSpecialCourses(view);
    }

    @Override
    public void onBindViewHolder(HolderSpecialCourses holder, int position) {

        // Runs on every bind, logging the name, coordinates and distance at error level; the
        // coordinates and distance are logged but never shown in the row.
        Log.e("klkokokokokok",list.get(position).getInstitute_Name()+"--"+list.get(position).getLatitude()+"--"+list.get(position).getLongitude()+"--"+list.get(position).getSpecialCourseDistance());

        // The same drawable serves as the placeholder during loading and the fallback on failure;
        // DiskCacheStrategy.ALL keeps both source and transformed images on disk, so a row bound
        // again can reuse them.
        Glide.with(context)
                .load(list.get(position).getImage())
                .apply(new RequestOptions().placeholder(R.drawable.image_not_found_tuicent).error(R.drawable.image_not_found_tuicent))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivInstitutesNewSpecialCourse);
        holder.tvInstituteNameNew.setText(list.get(position).getInstitute_Name());
        holder.tvSubjectsNew.setText(list.get(position).getSubject());
        holder.tvClassesNew.setText(list.get(position).getClasses());
        holder.tvLocationInstituteNew.setText(list.get(position).getFull_address());

        // The listener is set again on each bind because holders are recycled; the click reads the
        // entry at the position captured by this bind.
        holder.llGetFullDescriptionNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the name and id reach the detail screen; the keys are string literals, so
                // the receiving activity has to read exactly these keys.
                Intent intentInstituteDetails = new Intent(context, ActivityShortDetailsSpecial.class);
                intentInstituteDetails.putExtra("KEY_TUICENT_NAME", list.get(position).getInstitute_Name());
                intentInstituteDetails.putExtra("KEY_INSTITUTE_ID", list.get(position).getInstitute_id());
                context.startActivity(intentInstituteDetails);

            }
        });

        holder.tvMobileNew.setText(list.get(position).getTvMobileNew());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the seven row views once per inflated layout so binds do not repeat the findViewById
     * lookups.
     */
    public static class HolderSpecialCourses extends RecyclerView.ViewHolder {

        private ImageView ivInstitutesNewSpecialCourse;
        private TextView tvInstituteNameNew;
        private TextView tvMobileNew;
        private TextView tvSubjectsNew;
        private TextView tvClassesNew;
        private TextView tvLocationInstituteNew;
        private LinearLayout llGetFullDescriptionNew;

        public HolderSpecialCourses(View itemView) {
            super(itemView);

            ivInstitutesNewSpecialCourse = itemView.findViewById(R.id.ivInstitutesNewSpecialCourse);
            tvInstituteNameNew = itemView.findViewById(R.id.tvInstituteNameNew);
            tvMobileNew = itemView.findViewById(R.id.tvMobileNew);
            tvSubjectsNew = itemView.findViewById(R.id.tvSubjectsNew);
            tvClassesNew = itemView.findViewById(R.id.tvClassesNew);
            tvLocationInstituteNew = itemView.findViewById(R.id.tvLocationInstituteNew);
            llGetFullDescriptionNew = itemView.findViewById(R.id.llGetFullDescriptionNew);

        }
    }

    /**
     * Single-method callback that hands an institute id on as a String; it is the type of the
     * instituteIdListener field.
     */
    public interface GetID{
         void getInstituteID(String instituteId);
    }


}
