/*
 * Shows a two-page swipeable tab screen under a header titled with the football string, with a
 * menu button that opens the host activity's menu. onCreate builds the two child fragments and
 * empty lists once per fragment instance. onCreateView binds the views and wires a pager adapter
 * over those lists to the sliding tab strip, then refreshTabs fills the lists and makes the
 * adapter and tabs re-read them. The adapter reads titles and fragments by the same index, so the
 * two lists must stay the same length and order.
 */
package com.a68.f88.myfutball.live;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a68.f88.myfutball.MainActivity;
import com.a68.f88.myfutball.R;
import com.a68.f88.myfutball.highlights.HighlightsFragment;
import com.a68.f88.myfutball.schedules.SchedulesFragment;
import com.dallelor.commonLibs.fragment.ProgressFragment;
import com.dallelor.commonLibs.view.SlidingTabLayout;

import java.util.ArrayList;

public class LiveFragmentTab extends ProgressFragment {
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.ab_title)
    TextView tvTitle;

    /**
     * Created anew on each onCreateView with the child fragment manager, so the pages are owned by
     * this fragment and not by the activity.
     */
    TabPagerAdapter tabAdapter;

    private SchedulesFragment schedulesFragment;
    private HighlightsFragment highlightsFragment;

    private ArrayList<String> titles;
    /**
     * Holds the same two instances across view recreations; getItem hands these out instead of
     * building new pages.
     */
    private ArrayList<ProgressFragment> fragments;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Left empty here and filled in refreshTabs, so a recreated view reuses these lists
        // instead of appending to fresh ones.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        schedulesFragment = new SchedulesFragment();
        highlightsFragment = new HighlightsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fg_live_tab, container, false);
        ButterKnife.bind(this, rootView);
        tvTitle.setText(getString(R.string.football));

        tabAdapter = new TabPagerAdapter(getChildFragmentManager());

        mSlidingTabs.setTabTitleColor(Color.BLACK);
        mViewPager.setAdapter(tabAdapter);
        mSlidingTabs.setViewPager(mViewPager);
        mSlidingTabs.setSelectedIndicatorColors(getResources().getColor(R.color.colorPrimary));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Keeps one page on each side of the current one alive, which with two tabs means both
        // pages stay created.
        mViewPager.setOffscreenPageLimit(1);
        refreshTabs();
        return rootView;
    }

    /**
     * Casts the host to MainActivity, so this click only works when the fragment lives in that
     * activity.
     */
    @OnClick(R.id.btnMenu)
    void menuClick(View view) {
        ((MainActivity) getActivity()).openMenu();
    }

    /**
     * The isEmpty guards make repeated calls harmless: the first call adds the live and highlights
     * titles and the schedules and highlights fragments, and later calls add nothing. Re-attaching
     * the pager to the tab strip after notifyDataSetChanged lets the strip rebuild its tabs from
     * the filled titles.
     */
    private void refreshTabs() {
        if (titles.isEmpty()) {
            titles.add(getString(R.string.live));
            titles.add(getString(R.string.highlights));
        }

        if (fragments.isEmpty()) {
            fragments.add(schedulesFragment);
            fragments.add(highlightsFragment);
        }
        tabAdapter.notifyDataSetChanged();
        mSlidingTabs.setViewPager(mViewPager);
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from titles, so getItem at index 1 relies on fragments holding at
            // least two entries.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
