/*
 * Shows a row per ModelNearBy entry with a round image and a name, where row 0 stands for the
 * current location. Row 0 shows a local current-location drawable and, on tap, hands position 0 to
 * DataTransferInterface.setValues. Any other row loads its own image and, on tap, starts
 * ActivityStateWiseInstitutes. That intent carries the row's name under "KEY_STATE" and the
 * adapter-wide specialOrNot string under "KEY_SPECIAL_OR_NOT". For [X, Y], tapping row 1 sends Y's
 * name plus the same specialOrNot value that every other row sends.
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
import com.lorvito.NeWay.Activities.ActivityStateWiseInstitutes;
import com.lorvito.NeWay.Models.ModelNearBy;
import com.lorvito.NeWay.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterNearBy extends RecyclerView.Adapter<AdapterNearBy.HolderNearBy> {
    private List<ModelNearBy> listNearBy;
    private Context context;
    /**
     * Callback the caller supplies to handle taps on row 0.
     */
    public DataTransferInterface dtInterface;
    /**
     * Set once at construction and forwarded unchanged with every non-zero row's tap.
     */
    private String specialOrNot;

    public AdapterNearBy(List<ModelNearBy> listNearBy, Context context, DataTransferInterface dtInterface, String specialOrNot) {
        this.listNearBy = listNearBy;
        this.context = context;
        this.dtInterface = dtInterface;
        this.specialOrNot = specialOrNot;
    }

    public static class HolderNearBy extends RecyclerView.ViewHolder {
        private CircleImageView civNearBy;
        private TextView tvNameNearBy;
        private LinearLayout llNearBy;

        public HolderNearBy(View itemView) {
            super(itemView);
            civNearBy = itemView.findViewById(R.id.civNearBy);
            tvNameNearBy = itemView.findViewById(R.id.tvNameNearBy);
            llNearBy = itemView.findViewById(R.id.llNearBy);
        }
    }

    @NonNull
    @Override
    public HolderNearBy onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_nearby, parent, false);
        return new AdapterNearBy.HolderNearBy(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderNearBy holder, int position) {
        if (listNearBy.size() > 0) {
            // Each branch sets both image and text, so a holder recycled between row 0 and other
            // rows shows the right kind of entry.
            if (holder.getAdapterPosition() == 0) {
                Glide.with(context).load(R.drawable.current_location).into(holder.civNearBy);
                holder.tvNameNearBy.setText(listNearBy.get(0).getName());
            } else {
                holder.tvNameNearBy.setText(listNearBy.get(position).getName());
                // The placeholder shows while loading and on error; DiskCacheStrategy.ALL keeps
                // both the source and the decoded image on disk.
                Glide.with(context).load(listNearBy.get(position).getImage())
                        .apply(new RequestOptions().placeholder(R.drawable.image_not_found_tuicent).error(R.drawable.image_not_found_tuicent))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.civNearBy);
            }
        }

        // The listener is re-created on each bind and uses the position captured then to read the
        // list.
        holder.llNearBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("hjkhjkhkjhjk",listNearBy.get(position).getId()+"");
                // Only row 0 reaches dtInterface, so it must be non-null whenever the list is
                // non-empty and that row can be tapped.
                if (holder.getAdapterPosition() == 0) {
                    dtInterface.setValues(holder.getAdapterPosition());
                } else {
                    Intent stateWiseInstitutes = new Intent(context, ActivityStateWiseInstitutes.class);
                    stateWiseInstitutes.putExtra("KEY_STATE", listNearBy.get(position).getName());
                    stateWiseInstitutes.putExtra("KEY_SPECIAL_OR_NOT", specialOrNot);
                    context.startActivity(stateWiseInstitutes);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so an empty list shows no rows and no click
        // paths are set.
        return listNearBy.size();
    }

    /**
     * The receiver gets the tapped adapter position, which the guard limits to 0.
     */
    public interface DataTransferInterface {
        public void setValues(int currentLocation);
    }

}
