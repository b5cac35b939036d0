/*
 * Supplies an institute screen's three tabs (batches, images and videos) to a ViewPager, creating
 * a fresh fragment whenever the pager asks for a position. The institute id is stored in a static
 * field so it can be read without a reference to the adapter.
 */
package com.lorvito.NeWay.Adapters;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvito.NeWay.Fragments.FragmentBatches;
import com.lorvito.NeWay.Fragments.FragmentImages;
import com.lorvito.NeWay.Fragments.FragmentVideos;

public class PagerAdapterInstitutes extends FragmentPagerAdapter {
    public int numOfTabs;
    /**
     * Static, so constructing another adapter overwrites the value for every reader.
     */
    public static int instituteID;


    public PagerAdapterInstitutes(FragmentManager fm, int NumOfTabs, int instituteID_) {
        super(fm);
        this.numOfTabs = NumOfTabs;
        instituteID = instituteID_;
        Log.e("klljklkljkljklj", instituteID + "");

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:

                return new FragmentBatches();
            case 1:
                return new FragmentImages();
            case 2:
                return new FragmentVideos();
            default:
                // Positions 3 and up return null, so numOfTabs must not exceed 3.
                return null;
        }
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
