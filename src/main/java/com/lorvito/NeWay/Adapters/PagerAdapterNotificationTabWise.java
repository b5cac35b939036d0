/*
 * Supplies two notification tabs, one for the current user and one for all users, to a ViewPager,
 * creating a new fragment for each requested position. The caller sets the tab count, and
 * positions beyond 1 return null, so that count must be at most 2.
 */
package com.lorvito.NeWay.Adapters;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvito.NeWay.Fragments.FragmentNotificationForAll;
import com.lorvito.NeWay.Fragments.FragmentNotificationForMe;

public class PagerAdapterNotificationTabWise extends FragmentPagerAdapter {
    public int numOfTabs;
    public static int instituteID;


    public PagerAdapterNotificationTabWise(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.numOfTabs = NumOfTabs;
        instituteID = instituteID;
        Log.e("Dasdasdasd", instituteID + "");

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:

                return new FragmentNotificationForMe();
            case 1:
                return new FragmentNotificationForAll();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The pager shows exactly numOfTabs pages; any count above 2 makes getItem hand back null
        // for the extra pages.
        return numOfTabs;
    }
}
