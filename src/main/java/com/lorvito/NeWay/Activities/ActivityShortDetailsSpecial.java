/*
 * Opens a tabbed detail screen for one institute. It reads the institute id and name from the
 * Intent, then builds a PagerAdapterSpecial for that id with one page per tab declared in the
 * layout. Listeners in both directions keep the ViewPager and the TabLayout showing the same
 * position.
 */
package com.lorvito.NeWay.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.lorvito.NeWay.Adapters.PagerAdapterSpecial;
import com.lorvito.NeWay.R;

public class ActivityShortDetailsSpecial extends AppCompatActivity {

    private TabLayout tab_layoutInstitutesNew;
    private TabItem tab_institutes, tab_images, tab_videos;
    PagerAdapterSpecial adapterInstitutesNew;
    ViewPager viewPagerInstitutesNew;

    /**
     * These are static, so the values outlive this instance and other classes can read them
     * without a reference to it.
     */
    public static String mTuicentName, mNewInstituteID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institutes_new_short_details);

        tab_layoutInstitutesNew = findViewById(R.id.tab_layoutInstitutesNew);
        tab_institutes = findViewById(R.id.tab_institutes);
        tab_images = findViewById(R.id.tab_images);
        tab_videos = findViewById(R.id.tab_videos);

        viewPagerInstitutesNew = findViewById(R.id.viewPagerInstitutesNew);

        Intent getNewData = getIntent();

        if (getNewData != null) {
            // KEY_INSTITUTE_ID gates both reads. Without it, mNewInstituteID keeps whatever value
            // it held before, possibly null.
            if (getNewData.hasExtra("KEY_INSTITUTE_ID")) {
                mTuicentName = getNewData.getStringExtra("KEY_TUICENT_NAME");
                mNewInstituteID = getNewData.getStringExtra("KEY_INSTITUTE_ID");


                Log.e("huhkhkjhjkhjk", "" + mTuicentName + "-----" + mNewInstituteID);
            }
        }

        // The id must parse as an integer; a null or non-numeric id throws NumberFormatException
        // here. The page count equals the number of tabs in the layout.
        adapterInstitutesNew = new PagerAdapterSpecial(getSupportFragmentManager(),
                tab_layoutInstitutesNew.getTabCount(), Integer.parseInt(mNewInstituteID));

        viewPagerInstitutesNew.setAdapter(adapterInstitutesNew);
        // This listener moves the tab indicator when the user swipes, and the tab listener below
        // moves the pager when a tab is tapped.
        viewPagerInstitutesNew.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layoutInstitutesNew));


        tab_layoutInstitutesNew.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerInstitutesNew.setCurrentItem(tab.getPosition());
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
