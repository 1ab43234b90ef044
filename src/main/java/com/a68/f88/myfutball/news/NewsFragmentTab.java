/*
 * Shows a tab strip with one news page per category, using the category names fetched from the
 * server. When the view is created, onCreateView binds the views and attaches an empty adapter to
 * the pager. If no categories are held yet, it calls loadCategories. A successful response
 * replaces categories and calls populateTabs, which builds one NewsFragment per name, in order.
 * The adapter reads the two parallel lists, fragments and categories, so they must be rebuilt
 * together.
 */
package com.a68.f88.myfutball.news;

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
import com.dallelor.commonLibs.fragment.ProgressFragment;
import com.dallelor.commonLibs.network.ApiClient;
import com.dallelor.commonLibs.network.JsonResponseHandler;
import com.dallelor.commonLibs.storage.AppUtils;
import com.dallelor.commonLibs.view.SlidingTabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

public class NewsFragmentTab extends ProgressFragment {

    @BindView(R.id.ab_title)
    TextView tvTitle;


    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Created again on every view creation, but it reads the same two lists, so a recreated view
     * shows the tabs already loaded.
     */
    TabPagerAdapter pagerAdapter;

    /**
     * Index i holds the page for categories.get(i); populateTabs keeps the two lists the same
     * length.
     */
    private ArrayList<NewsFragment> fragments = new ArrayList<>();
    private ArrayList<String> categories = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fg_videos, container, false);
        ButterKnife.bind(this, rootView);

        tvTitle.setText(getString(R.string.news));

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        mSlidingTabs.setTabTitleColor(Color.BLACK);
        mViewPager.setAdapter(pagerAdapter);
        mSlidingTabs.setViewPager(mViewPager);
        mSlidingTabs.setSelectedIndicatorColors(getResources().getColor(R.color.colorPrimary));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPager.setOffscreenPageLimit(0);

        // categories starts as an empty list and is only ever replaced by a new list, so this
        // fetches only when nothing has loaded yet; a recreated view reuses the names it already
        // has.
        if(categories == null || categories.isEmpty()) {
            loadCategories();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btnMenu)
    void menuClick(View v) {
        ((MainActivity) getActivity()).openMenu();
    }

    private void loadCategories() {
        // With no network this returns before showProgress, and the pager keeps zero pages until a
        // later view creation tries again.
        if (!AppUtils.checkNetworkOrShowError(getActivity())) {
            return;
        }
        showProgress();
        String url = ApiClient.apiBaseUrl + "/football/news/get-categories";
        ApiClient apiClient = new ApiClient(getActivity());
        apiClient.get(url, new JsonResponseHandler() {
            @Override
            public void onResult(boolean success, Object payload) {
                hideProgress();
                if(success) {
                    // A new list is built on each success; a null parse result leaves it empty,
                    // which gives zero tabs.
                    categories = new ArrayList<>();
                    Gson g = new Gson();
                    // The payload must be a JSON array of strings; for example ["A","B"] gives two
                    // tabs titled A and B, in that order.
                    String[] titleList = g.fromJson(payload.toString(), String[].class);
                    if(titleList != null) {
                        categories.addAll(Arrays.asList(titleList));
                    }
                    populateTabs();
                }
            }
        });
    }

    private void populateTabs() {
        // Cleared first so a second load does not append pages after the old ones, which would
        // break the index match with categories.
        fragments.clear();
        for(String categoryName: categories) {
            NewsFragment f = new NewsFragment();
            f.categoryName = categoryName;
            fragments.add(f);
        }
        // The count changes here from the old size to the new one, so the adapter must be told.
        // setViewPager is then called again because the earlier call in onCreateView saw zero
        // pages.
        pagerAdapter.notifyDataSetChanged();
        mSlidingTabs.setViewPager(mViewPager);
    }

    /**
     * The inner class reads the outer fragment's lists directly. getCount and getPageTitle follow
     * categories, and getItem follows fragments.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in populateTabs instead of creating one, so each page
            // carries its categoryName.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position);
        }
    }
}
