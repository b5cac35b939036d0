/*
 * Hosts a tabbed pager of an institute's details, with one ViewPager page for each tab declared in
 * the layout's TabLayout. onCreate reads the institute name and ID from the Intent into static
 * fields. It then builds PagerAdapterInstitutes from the tab count and the ID parsed as an int.
 * Two listeners keep tabs and pages in step: a page swipe selects the matching tab, and a tab tap
 * moves the pager.
 */
package com.lorvito.NeWay.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.lorvito.NeWay.Adapters.PagerAdapterInstitutes;
import com.lorvito.NeWay.R;

public class ActivityInstituteShortDetails extends AppCompatActivity {

    private TabLayout tab_layoutInstitutes;
    private TabItem tab_batches, tab_images, tab_videos;

    PagerAdapterInstitutes adapterInstitutes;
    ViewPager viewPagerInstitutes;

    /**
     * Static, so these values outlive this instance and stay readable from other classes until the
     * next launch overwrites them.
     */
    public static String mInstituteID;
    public static String mTuicentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institute_details);

        tab_layoutInstitutes = findViewById(R.id.tab_layoutInstitutes);
        tab_batches = findViewById(R.id.tab_batches);
        tab_images = findViewById(R.id.tab_images);
        tab_videos = findViewById(R.id.tab_videos);
        viewPagerInstitutes = findViewById(R.id.viewPagerInstitutes);

        Intent intent = getIntent();
        // Both extras are read only when the name extra is present.
        if (intent != null && intent.hasExtra("KEY_TUICENT_NAME")) {
            mTuicentName = intent.getStringExtra("KEY_TUICENT_NAME");
            mInstituteID = intent.getStringExtra("KEY_INSTITUTE_ID");
            Log.e("huhkhkjhjkhjk", "" + mTuicentName + "-----" + mInstituteID + "kryryryr");
        }

        // The tab count comes from the TabItems in the layout, so adding a tab there changes the
        // page count. parseInt needs the ID extra to be a decimal integer string.
        adapterInstitutes = new PagerAdapterInstitutes(getSupportFragmentManager(),
                tab_layoutInstitutes.getTabCount(), Integer.parseInt(mInstituteID));

        viewPagerInstitutes.setAdapter(adapterInstitutes);
        viewPagerInstitutes.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layoutInstitutes));

        tab_layoutInstitutes.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerInstitutes.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
