/*
 * Lists videos with a YouTube thumbnail, a topic name and a description with a bold label, and
 * opens ActivityPlayYouTube for a tapped row. onCreateViewHolder inflates list_videos into
 * HolderVideo. onBindViewHolder builds the thumbnail address from the ModelVideos video value,
 * loads it through Glide and renders the description as HTML. The click handler passes the same
 * stored video value to the player under KEY_YOU_TUBE_URL.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvito.NeWay.Activities.ActivityPlayYouTube;
import com.lorvito.NeWay.Models.ModelVideos;
import com.lorvito.NeWay.R;

import java.util.List;

public class AdapterVideos extends RecyclerView.Adapter<AdapterVideos.HolderVideo> {
    private List<ModelVideos> listVideos;
    private Context context;

    public AdapterVideos(List<ModelVideos> listVideos, Context context) {
        this.listVideos = listVideos;
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterVideos.HolderVideo onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_videos, parent, false);
        return new HolderVideo(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterVideos.HolderVideo holder, final int position) {
        holder.tv_topicname.setText(listVideos.get(position).getTv_topicname());
        long millis;
        millis = (holder.getAdapterPosition()) * 1000;

        RequestOptions options = new RequestOptions();
        options.isMemoryCacheable();

        // The getVideoURL value is placed as a path segment of the thumbnail address, so it has to
        // be a bare video id: an id of abc123 gives an address ending in /vi/abc123/0.jpg.
        String videoId = listVideos.get(position).getVideoURL();

        // YouTube thumbnail for the video id
        String img_url = "http://img.youtube.com/vi/" + videoId + "/0.jpg";

        // No placeholder or error drawable is set; ALL caches both the downloaded thumbnail and
        // its resized copy on disk.
        Glide.with(context).load(img_url).
                diskCacheStrategy(DiskCacheStrategy.ALL).apply(options).into(holder.iv_videothumbnail);

        // Legacy-mode HTML parsing renders the label as bold text followed by two spaces. Tags
        // inside the description are parsed too, so <i>x</i> shows as italic.
        holder.tv_shorteTopic.setText(HtmlCompat.fromHtml("<b>" + "Description :" + "</b>" + "  " + listVideos.get(position).getTv_shorteTopic(), HtmlCompat.FROM_HTML_MODE_LEGACY));

        Log.e("Dsadsadsad", "" + img_url);

        holder.rlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "Coming soon...", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(context, ActivityPlayYouTube.class);
                // Passes the same raw value that was used for the thumbnail, so the player
                // receives the video id under a key named for a URL.
                intent.putExtra("KEY_YOU_TUBE_URL", listVideos.get(position).getVideoURL());
                Log.e("sadsadsadasddsad", listVideos.get(position).getVideoURL());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listVideos.size();
    }

    /**
     * Looks up the thumbnail, play icon, text views and clickable layout of one list_videos row
     * once per inflation.
     */
    public static class HolderVideo extends RecyclerView.ViewHolder {

        private ImageView iv_videothumbnail, ivPlay, ivVideoThumbnail;
        private TextView tv_shorteTopic, tv_topic, tv_topicname;
        private RelativeLayout rlVideo;

        public HolderVideo(@NonNull View itemView) {
            super(itemView);
            iv_videothumbnail = itemView.findViewById(R.id.iv_videothumbnail);
            ivPlay = itemView.findViewById(R.id.ivPlay);
            tv_shorteTopic = itemView.findViewById(R.id.tv_shorteTopic);
            tv_topicname = itemView.findViewById(R.id.tv_topicname);
            rlVideo = itemView.findViewById(R.id.rlVideo);
            tv_topic = itemView.findViewById(R.id.tv_topic);
        }
    }
}
