/*
 * Shows one certificate using only values from the launching intent; nothing is fetched over the
 * network apart from the image. onCreate copies the string extras into the text views, keeps the
 * image URL, and then hands that URL to Glide to load into ivCertificate.
 */
package com.lorvito.NeWay.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvito.NeWay.R;

public class ActivityCertificateDescription extends AppCompatActivity {

    private TextView tvToolbar, tvStudentName, tvBatchName, tvCertificateForC, tvCertificateNumber,
    tvCertificateSubject, tvClassCertificate, tvBoardCertificate, tvCertificateDuration, tvCertificateTiminig,
    tvCertificateDays, tvCertificateFullAmount;

    private ImageView ivBackFullDescription, ivCertificate;
    private String mCertificateURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_description);

        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);

        tvToolbar = findViewById(R.id.tvToolbar);
        tvStudentName = findViewById(R.id.tvStudentName);
        tvBatchName = findViewById(R.id.tvBatchName);
        tvCertificateForC = findViewById(R.id.tvCertificateForC);
        tvCertificateNumber = findViewById(R.id.tvCertificateNumber);
        tvCertificateSubject = findViewById(R.id.tvCertificateSubject);
        tvClassCertificate = findViewById(R.id.tvClassCertificate);
        tvBoardCertificate = findViewById(R.id.tvBoardCertificate);
        tvCertificateDuration = findViewById(R.id.tvCertificateDuration);
        tvCertificateTiminig = findViewById(R.id.tvCertificateTiminig);
        tvCertificateDays = findViewById(R.id.tvCertificateDays);
        tvCertificateFullAmount = findViewById(R.id.tvCertificateFullAmount);
        ivCertificate = findViewById(R.id.ivCertificate);

        tvToolbar.setText("My Certificate");

        Intent intentGetCertificate = getIntent();
        if(intentGetCertificate != null)
        {
            // KEY_STUDENT_NAME acts as the gate for all the extras. If it is absent, every field
            // keeps its layout text and mCertificateURL stays null for the Glide call below.
            if(intentGetCertificate.hasExtra("KEY_STUDENT_NAME"))
            {
                tvStudentName.setText(intentGetCertificate.getStringExtra("KEY_STUDENT_NAME"));
                tvBatchName.setText(intentGetCertificate.getStringExtra("KEY_BATCH_NAME"));
                tvCertificateForC.setText(intentGetCertificate.getStringExtra("KEY_CERTIFICATE_FOR"));
                Log.e("hjkkhjkhjkhjk", ""+intentGetCertificate.getStringExtra("KEY_CERTIFICATE_FOR"));
                tvCertificateNumber.setText(intentGetCertificate.getStringExtra("KEY_CERTIFICATE_NUMBER"));
                tvCertificateSubject.setText(intentGetCertificate.getStringExtra("KEY_SUBJECT"));
                tvClassCertificate.setText(intentGetCertificate.getStringExtra("KEY_CLASS"));
                tvBoardCertificate.setText(intentGetCertificate.getStringExtra("KEY_BOARD"));
                // The extra is joined with a unit, so "6" becomes "6 months". A missing extra is
                // null and would show as "null months".
                tvCertificateDuration.setText(intentGetCertificate.getStringExtra("KEY_COURSE_DURATION")+" months");
                tvCertificateTiminig.setText(intentGetCertificate.getStringExtra("KEY_COURSE_TIMING"));
                tvCertificateFullAmount.setText(intentGetCertificate.getStringExtra("KEY_TOTAL_FEE"));

                mCertificateURL = intentGetCertificate.getStringExtra("KEY_CERTIFICATE_URL");

            }
        }

        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Runs after the extras are read, so mCertificateURL is already set or still null. The
        // same drawable is used as the loading placeholder and as the image shown when loading
        // fails. DiskCacheStrategy.ALL keeps both the original and the resized image in the disk
        // cache.
        Glide.with(ActivityCertificateDescription.this).load(mCertificateURL)
                .apply(new RequestOptions().placeholder(R.drawable.image_not_found_tuicent)
                .error(R.drawable.image_not_found_tuicent)
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(ivCertificate);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
