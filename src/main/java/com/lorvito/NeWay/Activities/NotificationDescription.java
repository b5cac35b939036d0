/*
 * Shows one notification's title and description, taken from the launching Intent, under a fixed
 * "Notification" toolbar. The back icon goes through onBackPressed.
 */
package com.lorvito.NeWay.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvito.NeWay.R;

public class NotificationDescription extends AppCompatActivity {

    private TextView tvNotificationTitle, tvNotificationDescription, tvToolbar;
    private ImageView ivBackFullDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_description);

        tvNotificationTitle = findViewById(R.id.tvNotificationTitle);
        tvNotificationDescription = findViewById(R.id.tvNotificationDescription);
        tvToolbar = findViewById(R.id.tvToolbar);
        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);

        tvToolbar.setText("Notification");

        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Intent getData = getIntent();
        if (getData!=null){
            // KEY_TITLE gates both reads. A missing KEY_DESCRIPTION yields null, which setText
            // shows as empty text.
            if (getData.hasExtra("KEY_TITLE")){

                tvNotificationTitle.setText(getData.getStringExtra("KEY_TITLE"));
                tvNotificationDescription.setText(getData.getStringExtra("KEY_DESCRIPTION"));

            }
        }
    }

}
