package com.lorvito.NeWay.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvito.NeWay.Fragments.FragmentLogin;
import com.lorvito.NeWay.R;

/**
 * Login host. FragmentLogin goes into frameMain; sign-up and forgot-password replace it on the
 * back stack, so Back returns to the login form.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, new FragmentLogin()).commit();
        }
    }
}
