/*
 * Supplies the pages of a two-tab jobs pager: position 0 gets the first imported jobs fragment and
 * position 1 FragmentJobsBySelf, while the caller fixes the tab count.
 */
package com.lorvito.NeWay.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvito.NeWay.Fragments.FragmentJobsBySelf;
import com.lorvito.NeWay.Fragments.FragmentJobsByTuicent;

public class PagerAdapterJobs extends FragmentPagerAdapter {
    /**
     * Returned by getCount; positions 2 and above reach the default branch below, which returns
     * null.
     */
    public int numOfTabs;

    public PagerAdapterJobs(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.numOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentJobsByTuicent();
            case 1:
                return new FragmentJobsBySelf();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
