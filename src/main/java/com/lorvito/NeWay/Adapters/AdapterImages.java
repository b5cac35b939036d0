/*
 * Shows institute images in a RecyclerView and opens a zoom dialog when one is tapped. The dialog
 * starts on the tapped image, and its Next and Previous buttons step through the same list. The
 * current index lives in the adapter field newPosition, which every dialog opened by this adapter
 * shares. Each tap builds a new Dialog and loads the full image into it with Glide.
 */
package com.lorvito.NeWay.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvito.NeWay.Models.ModelImages;
import com.lorvito.NeWay.R;

import java.util.List;

public class AdapterImages extends RecyclerView.Adapter<AdapterImages.HolderImage> {

    private static final String TAG = "AdapterImages";
    private List<ModelImages> listImages;
    private Context context;
    /**
     * Index of the image shown in the zoom dialog. openDialog sets it, and the dialog's Next and
     * Previous buttons move it.
     */
    int newPosition;       //POSITION INVIEW HOLDER

    private boolean shouldNext = false;

    DisplayMetrics displayMetrics = new DisplayMetrics();


    int height = displayMetrics.heightPixels;
    public AdapterImages(List<ModelImages> listImages, Context context) {
        this.listImages = listImages;
        this.context = context;
    }

    @Override
    public HolderImage onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_images, viewGroup, false);
        return new HolderImage(view);
    }

    @Override
    public void onBindViewHolder(final HolderImage holderImage, final int position) {

        Glide.with(context).load(listImages.get(position).getImageURL())
                .apply(new RequestOptions().placeholder(R.drawable.image_not_found_tuicent).error(R.drawable.image_not_found_tuicent))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holderImage.ivInstituteImages);

        // The listener takes the URL from the position captured at bind time, but passes
        // getAdapterPosition(), read at click time, as the dialog's start index.
        holderImage.ivInstituteImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(listImages.get(position).getImageURL(), holderImage.getAdapterPosition());
            }
        });
    }

    /**
     * Loads imageURL first and sets newPosition to the given index, so both buttons step from the
     * tapped image.
     */
    private void openDialog(String imageURL, int position) {
       newPosition = position;
        final Dialog dialogZoomImage = new Dialog(context);
        dialogZoomImage.setContentView(R.layout.dialog_zoom_image);
        final ImageView ivZoomImage = dialogZoomImage.findViewById(R.id.ivZoomImage);
        final TextView tvNext = dialogZoomImage.findViewById(R.id.tvNext);
        final TextView tvPrevious = dialogZoomImage.findViewById(R.id.tvPrevious);
        Glide.with(context).load(imageURL).into(ivZoomImage);

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("LLLLLL" ,""+(listImages.size()));
                // stay on the last image instead of moving past the end
                if(newPosition < listImages.size() - 1) {
                    newPosition++;
                }
                // Next reloads the image only for an index from 1 to size-1. For example, with
                // three images and a start at index 1, Next moves to 2 and loads it; a second Next
                // leaves the index at 2 and loads the same image again.
                if(newPosition < listImages.size() && newPosition > 0 && newPosition < getItemCount()){
                    Glide.with(context).load(listImages.get(newPosition).getImageURL()).into(ivZoomImage);
                }
                Log.e("Sdsadasdasre" ,""+newPosition);

            }
        });

        tvPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stay on the first image instead of moving before the start
                if(newPosition>0){
                    newPosition--;
                }
                // Previous loads any index from 0 to size-1. With three images, Previous from 1
                // goes to 0 and shows the first image, and further presses keep reloading it.
                if(newPosition < listImages.size() && newPosition >=0 && newPosition < getItemCount()){
                    Glide.with(context).load(listImages.get(newPosition).getImageURL()).into(ivZoomImage);
                }
                Log.e("Sdsadasdasre" ,""+newPosition);
            }
        });
        dialogZoomImage.show();
    }

    @Override
    public int getItemCount() {
        return listImages.size();
    }


    public static class HolderImage extends RecyclerView.ViewHolder {
        private ImageView ivInstituteImages;

        public HolderImage(View itemView) {
            super(itemView);
            ivInstituteImages = itemView.findViewById(R.id.ivInstituteImages);
        }
    }
}
