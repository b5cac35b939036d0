/*
 * Hosts the jobs screen: a TabLayout whose tabs select pages of a ViewPager filled by
 * PagerAdapterJobs. The adapter is given the layout's tab count. Two listeners keep the selected
 * tab and the visible page in step in both directions. The shared toolbar is trimmed for this
 * screen, and tapping it opens ActivitySearch.
 */
package com.lorvito.NeWay.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.lorvito.NeWay.Activities.ActivitySearch;
import com.lorvito.NeWay.Adapters.PagerAdapterJobs;
import com.lorvito.NeWay.R;

import java.util.Objects;

public class FragmentJobs extends Fragment {

    private TabLayout tab_layoutJobs;
    private TabItem tab_VacancyByTuicent,tab_VacancyBySelf ;
    private ViewPager viewPagerVacancy;
    private RelativeLayout bellContainer;
    private PagerAdapterJobs adapterJobs;
    private RelativeLayout rv_toolbar; // container layout
    private ImageView bellNotification;
    private ImageView ivLogoToolbar,iv_BackFullDescription;
    private RelativeLayout rv_bellLayout ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_jobs, container, false);

        tab_layoutJobs=view.findViewById(R.id.tab_layoutJobs);
        tab_VacancyByTuicent=view.findViewById(R.id.tab_VacancyByTuicent);
        tab_VacancyBySelf=view.findViewById(R.id.tab_VacancyBySelf);
        viewPagerVacancy=view.findViewById(R.id.viewPagerVacancy);

        //  referencing UI elements
        viewPagerVacancy = view.findViewById(R.id.viewPagerVacancy);
        rv_toolbar = view.findViewById(R.id.rv_toolbar);
        rv_bellLayout = view.findViewById(R.id.rv_bellLayout);
        ivLogoToolbar = view.findViewById(R.id.ivLogoToolbar);
        iv_BackFullDescription = view.findViewById(R.id.iv_BackFullDescription);

        //for others layout this visibility gone of toolbar
        iv_BackFullDescription.setVisibility(View.GONE);
        rv_bellLayout.setVisibility(View.GONE);

        // getChildFragmentManager is used because the page fragments are nested inside this
        // fragment. The count is read from the tabs declared in fragment_jobs, so this line must
        // stay after inflation.
        adapterJobs=new PagerAdapterJobs(getChildFragmentManager(),tab_layoutJobs.getTabCount());

        viewPagerVacancy.setAdapter(adapterJobs);

        rv_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivitySearch.class);
                // requireNonNull throws if the fragment has been detached by the time of the
                // click.
                Objects.requireNonNull(getActivity()).startActivity(intent);
            }
        });

        // keep tabs and pages in sync
        viewPagerVacancy.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layoutJobs));
        // Tab taps move the pager; together with the page listener above, swiping and tapping both
        // update the other side. Unselecting or reselecting a tab does nothing.
        tab_layoutJobs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerVacancy.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }
}
