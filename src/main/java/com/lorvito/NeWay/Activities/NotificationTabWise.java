/*
 * Shows a tabbed notification screen where a TabLayout and a ViewPager are kept in step in both
 * directions: swiping the pager moves the tab indicator, and tapping a tab moves the pager. The
 * page adapter is sized from the number of tabs declared in the layout, so adding a tab there also
 * changes the page count the adapter receives.
 */
package com.lorvito.NeWay.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.lorvito.NeWay.Adapters.PagerAdapterNotificationTabWise;
import com.lorvito.NeWay.R;

public class NotificationTabWise extends AppCompatActivity {
    private TabLayout tab_layoutInstitutesNew;
    private TabItem tab_common_notification,tab_notification_for_me;
    ViewPager viewPagerNotification;
    PagerAdapterNotificationTabWise adapterNotificationTabWise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_tab_wise);

        tab_layoutInstitutesNew=findViewById(R.id.tab_layoutInstitutesNew);
        tab_common_notification=findViewById(R.id.tab_common_notification);
        tab_notification_for_me=findViewById(R.id.tab_notification_for_me);
        viewPagerNotification=findViewById(R.id.viewPagerNotification);

        // The adapter learns how many pages to serve from the layout's tab count, which can only
        // be read after setContentView has inflated the TabLayout.
        adapterNotificationTabWise=new PagerAdapterNotificationTabWise(getSupportFragmentManager(),tab_layoutInstitutesNew.getTabCount());
        viewPagerNotification.setAdapter(adapterNotificationTabWise);
        viewPagerNotification.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layoutInstitutesNew));

        tab_layoutInstitutesNew.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions map one to one onto pager pages.
                viewPagerNotification.setCurrentItem(tab.getPosition());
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
