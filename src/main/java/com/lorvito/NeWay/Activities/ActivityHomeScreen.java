/*
 * Hosts one fragment at a time in a single container. Each bottom-navigation tap builds a new
 * instance of the chosen fragment and replaces whatever is there, and a first launch starts with
 * the home fragment.
 */
package com.lorvito.NeWay.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorvito.NeWay.Fragments.FragmentHomeScreen;
import com.lorvito.NeWay.Fragments.FragmentJobs;
import com.lorvito.NeWay.Fragments.FragmentMore;
import com.lorvito.NeWay.R;

/**
 * Main shell: the bottom navigation swaps Home, Jobs and More in frameFragmentHomeScreen.
 * btmNavigation is static because FragmentHomeScreen shows and hides it.
 */
public class ActivityHomeScreen extends AppCompatActivity {

    /**
     * Points at the navigation view of the most recently created instance; it is reassigned in
     * every onCreate.
     */
    public static View btmNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        BottomNavigationView bottomNavigationView = findViewById(R.id.btmNavigation);
        btmNavigation = bottomNavigationView;

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true marks the tapped item as selected. Any other id returns false and
                // leaves both the selection and the content unchanged.
                switch (item.getItemId()) {
                    case R.id.navHome:
                        replaceFragment(new FragmentHomeScreen());
                        return true;
                    case R.id.navJobs:
                        replaceFragment(new FragmentJobs());
                        return true;
                    case R.id.navMore:
                        replaceFragment(new FragmentMore());
                        return true;
                }
                return false;
            }
        });

        // Skipped on recreation, because the fragment manager restores the fragment that was
        // showing; running it again would replace that fragment with a fresh home screen.
        if (savedInstanceState == null) {
            replaceFragment(new FragmentHomeScreen());
        }
    }

    private void replaceFragment(Fragment fragment) {
        // commit runs asynchronously and throws if called after the state is saved. Since nothing
        // is added to the back stack, Back leaves the activity instead of returning to the
        // previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameFragmentHomeScreen, fragment).commit();
    }
}
