/*
 * Waits 1.5 seconds, then opens ActivityHomeScreen when USER_DATA holds KEY_USER_ID and
 * MainActivity otherwise, finishing itself so Back cannot return to it.
 */
package com.lorvito.NeWay.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvito.NeWay.R;

/**
 * Launcher. Shows the app name briefly, then opens the home screen when a user id is stored,
 * otherwise the login screen.
 */
public class Splash extends AppCompatActivity {

    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        sharedPreferences = getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);

        // Created on the main thread, the Handler posts the Runnable to the main looper, which
        // lets it start activities directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the key's presence is checked, so even an empty stored id leads to the home
                // screen.
                if (sharedPreferences.contains("KEY_USER_ID")) {
                    startActivity(new Intent(Splash.this, ActivityHomeScreen.class));
                } else {
                    startActivity(new Intent(Splash.this, MainActivity.class));
                }
                finish();
            }
        }, 1500);
    }
}
