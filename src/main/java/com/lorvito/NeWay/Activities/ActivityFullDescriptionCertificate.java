/*
 * Shows one certificate's title, description and image, all passed in through the launching
 * Intent, under a fixed toolbar title. The description extra gates the whole block: without
 * KEY_OTHER_CERTIFICATE_DESCRIPTION nothing is filled in, even when the title or URL extras exist.
 * The image loads through Glide, and the placeholder drawable doubles as the error image. Disk
 * caching keeps both the original and the transformed image.
 */
package com.lorvito.NeWay.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvito.NeWay.R;

public class ActivityFullDescriptionCertificate extends AppCompatActivity {

    private ImageView ivBackFullDescription, ivOtherCertificateImages;
    private TextView tvToolbar,tvTitleOtherCertificate,tvCertificateDescription;

    private String mTitle, mDescription, mImageURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_description_certificate);

        tvToolbar = findViewById(R.id.tvToolbar);
        tvTitleOtherCertificate = findViewById(R.id.tvTitleOtherCertificate);
        tvCertificateDescription = findViewById(R.id.tvCertificateDescription);
        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);
        ivOtherCertificateImages = findViewById(R.id.ivOtherCertificateImages);

        tvToolbar.setText("Other Certificates");

        // The back icon goes through onBackPressed, so it behaves like the system back button.
        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent getData = getIntent();
        if (getData != null && getData.hasExtra("KEY_OTHER_CERTIFICATE_DESCRIPTION")) {
            mDescription = getData.getStringExtra("KEY_OTHER_CERTIFICATE_DESCRIPTION");
            // The title and URL extras have no checks of their own. A missing one yields null: the
            // TextView then shows nothing, and Glide treats the null URL as a failed load and
            // shows the error drawable.
            mImageURL = getData.getStringExtra("KEY_OTHER_CERTIFICATE_URL");
            mTitle = getData.getStringExtra("KEY_OTHER_CERTIFICATE_TITLE");

            tvTitleOtherCertificate.setText(mTitle);
            tvCertificateDescription.setText(mDescription);
            Glide.with(ActivityFullDescriptionCertificate.this).load(mImageURL)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.image_not_found_tuicent)
                            .error(R.drawable.image_not_found_tuicent))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivOtherCertificateImages);
        }
    }
}
