/*
 * Loads the URL from the KEY_WEB_URL extra in a WebView, shows the KEY_URL_TYPE extra as the
 * toolbar title and hides the progress bar once a page finishes.
 */
package com.lorvito.NeWay.Activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvito.NeWay.R;

/**
 * Shows one web page (privacy, refund or about) from KEY_WEB_URL, with KEY_URL_TYPE as the title.
 */
public class ActivityWebView extends AppCompatActivity {

    private ImageView ivBackFullDescription;
    private TextView tvToolbar;
    private WebView webView;
    private ProgressBar pbWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);
        tvToolbar = findViewById(R.id.tvToolbar);
        webView = findViewById(R.id.webView);
        pbWebView = findViewById(R.id.pbWebView);

        tvToolbar.setText(getIntent().getStringExtra("KEY_URL_TYPE"));

        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The override keeps navigation inside this WebView. onPageFinished may fire for each page
        // or redirect, but hiding an already hidden bar changes nothing, and nothing shows the bar
        // again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pbWebView.setVisibility(View.GONE);
            }
        });
        // JavaScript stays at the WebView default, off, so pages render without their scripts.
        webView.loadUrl(getIntent().getStringExtra("KEY_WEB_URL"));
    }
}
