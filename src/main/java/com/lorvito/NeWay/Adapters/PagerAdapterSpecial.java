/*
 * Supplies the special-batch screen's three tabs (batch, images and videos) to a ViewPager,
 * following the same scheme as PagerAdapterInstitutes but with special-batch fragments. The id
 * passed in goes into a static field shared by every instance, where other code can read it
 * without a reference to this adapter.
 */
package com.lorvito.NeWay.Adapters;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvito.NeWay.Fragments.FragmentSpecialBatch;
import com.lorvito.NeWay.Fragments.FragmentSpecialBatchImages;
import com.lorvito.NeWay.Fragments.FragmentSpecialBatchVideos;

public class PagerAdapterSpecial extends FragmentPagerAdapter {
    public int numOfTabs;
    /**
     * Static, so the latest constructed instance's id replaces any earlier one.
     */
    public static int instituteID;


    public PagerAdapterSpecial(FragmentManager fm, int NumOfTabs, int instituteID_) {
        super(fm);
        this.numOfTabs = NumOfTabs;
        instituteID = instituteID_;
        Log.e("Dasdasdasd", instituteID + "");

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:

                return new FragmentSpecialBatch();
            case 1:
                return new FragmentSpecialBatchImages();
            case 2:
                return new FragmentSpecialBatchVideos();
            default:
                // Positions 3 and up return null; numOfTabs above 3 would give the pager a null
                // fragment.
                return null;
        }
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
