/*
 * Shows "other certificate" entries as rows with the id text, the title and a Glide-loaded image.
 * Tapping a row's description area opens ActivityFullDescriptionCertificate with the image URL,
 * title and description as extras. The description is never shown in the row itself and only
 * travels to the detail screen. Unlike the other adapters, the constructor takes the context
 * before the list.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvito.NeWay.Activities.ActivityFullDescriptionCertificate;
import com.lorvito.NeWay.Models.ModelOtherCertificates;
import com.lorvito.NeWay.R;

import java.util.List;

public class AdapterOtherCertificates extends RecyclerView.Adapter<AdapterOtherCertificates.HolderOtherCertificates> {

    private Context context;
    private List<ModelOtherCertificates> list;

    public AdapterOtherCertificates(Context context, List<ModelOtherCertificates> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HolderOtherCertificates onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_other_certificates, parent, false);
        return new HolderOtherCertificates(view);
    }

    @Override
    public void onBindViewHolder(HolderOtherCertificates holder, int position) {
        // The certificate id is shown as plain row text next to the title.
        holder.tvCertificateID.setText(list.get(position).getTbl_upload_other_certificate_id());
        holder.tvTitle.setText(list.get(position).getTitle());

        // One drawable serves as both placeholder and error image, so a missing or broken URL
        // still leaves the row with a visible image.
        Glide.with(context)
                .load(list.get(position).getImages())
                .apply(new RequestOptions().placeholder(R.drawable.image_not_found_tuicent).error(R.drawable.image_not_found_tuicent))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivCertificateOthers);

        // The listener is set again on each bind because holders are recycled, and it reads the
        // entry at the position captured by this bind.
        holder.llGetFullDescriptionCertificates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ActivityFullDescriptionCertificate.class);
                // The image URL is passed on rather than the loaded bitmap, so the detail screen
                // works from the same address the row used.
                intent.putExtra("KEY_OTHER_CERTIFICATE_URL", list.get(position).getImages());
                intent.putExtra("KEY_OTHER_CERTIFICATE_TITLE", list.get(position).getTitle());
                intent.putExtra("KEY_OTHER_CERTIFICATE_DESCRIPTION", list.get(position).getDescription());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the four row views once per inflated layout for reuse across binds.
     */
    public static class HolderOtherCertificates extends RecyclerView.ViewHolder {

        private TextView tvCertificateID;
        private TextView tvTitle;
        private ImageView ivCertificateOthers;
        private LinearLayout llGetFullDescriptionCertificates;

        public HolderOtherCertificates(View itemView) {
            super(itemView);

            tvCertificateID = itemView.findViewById(R.id.tvCertificateID);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivCertificateOthers = itemView.findViewById(R.id.ivCertificateOthers);
            llGetFullDescriptionCertificates = itemView.findViewById(R.id.llGetFullDescriptionCertificates);

        }
    }
}
