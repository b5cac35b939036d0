/*
 * Shows faculty records as rows in a RecyclerView, each row holding a photo and three text fields
 * taken from one ModelFaculties. onCreateViewHolder inflates the row layout and HolderFaculties
 * looks up its views once, so onBindViewHolder only fills those cached views for the given
 * position. The list is kept by reference, so the row count and contents follow the list passed to
 * the constructor.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvito.NeWay.Models.ModelFaculties;
import com.lorvito.NeWay.R;

import java.util.List;

public class AdapterFaculties extends RecyclerView.Adapter<AdapterFaculties.HolderFaculties> {

    private List<ModelFaculties> listFaculty;
    private Context context;

    public AdapterFaculties(List<ModelFaculties> listFaculty, Context context) {
        this.listFaculty = listFaculty;
        this.context = context;
    }

    @Override
    public HolderFaculties onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_faculties, viewGroup, false);
        return new HolderFaculties(view);
    }

    @Override
    public void onBindViewHolder(final HolderFaculties holder, final int position) {

        // Each bind sets all three texts, so a recycled row never shows text from its earlier
        // item.
        holder.tvFacultyName.setText(listFaculty.get(position).getName());
        holder.tvFacultyQualification.setText(listFaculty.get(position).getQualification());
        holder.tvFacultySubjects.setText(listFaculty.get(position).getSubject());
        // Glide loads the photo into the row's ImageView using the context given at construction,
        // replacing any image from the row's earlier item. The same drawable is shown while the
        // photo loads and again if the load fails.
        Glide.with(context)
                .load(listFaculty.get(position).getTeacherImage())
                .apply(new RequestOptions().placeholder(R.drawable.image_not_found_tuicent).error(R.drawable.image_not_found_tuicent))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivFacultyImage);

    }

    @Override
    public int getItemCount() {
        return listFaculty.size();
    }


    public static class HolderFaculties extends RecyclerView.ViewHolder {

        private ImageView ivFacultyImage;
        private TextView tvFacultyName;
        private TextView tvFacultyQualification;
        private TextView tvFacultySubjects;

        public HolderFaculties(View itemView) {
            super(itemView);
            ivFacultyImage = itemView.findViewById(R.id.ivFacultyImage);
            tvFacultyName = itemView.findViewById(R.id.tvFacultyName);
            tvFacultyQualification = itemView.findViewById(R.id.tvFacultyQualification);
            tvFacultySubjects = itemView.findViewById(R.id.tvFacultySubjects);
        }
    }

}
