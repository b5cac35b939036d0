/*
 * Plays a video in a WebView by loading YouTube's embed page for the id passed in the
 * KEY_YOU_TUBE_URL extra, with the back arrow closing the screen.
 */
package com.lorvito.NeWay.Activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvito.NeWay.R;

/**
 * Plays the YouTube video whose id arrives in KEY_YOU_TUBE_URL, through the embed page.
 */
public class ActivityPlayYouTube extends AppCompatActivity {

    private ImageView ivBackFullDescription;
    private TextView tvToolbar;
    private WebView wvYouTube;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_you_tube);

        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);
        tvToolbar = findViewById(R.id.tvToolbar);
        wvYouTube = findViewById(R.id.wvYouTube);

        tvToolbar.setText("Video");

        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The embed player is driven by JavaScript, which WebView leaves off unless enabled here.
        wvYouTube.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links and redirects inside this WebView instead of handing
        // them to a browser app.
        wvYouTube.setWebViewClient(new WebViewClient());
        wvYouTube.setWebChromeClient(new WebChromeClient());
        // The extra is appended as is, so it has to be a bare video id rather than a full watch
        // URL.
        wvYouTube.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("KEY_YOU_TUBE_URL"));
    }
}
