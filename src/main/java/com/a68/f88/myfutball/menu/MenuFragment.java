/*
 * Builds the side menu list of four entries, each pairing a localized title, a platform icon and
 * an action key. A click maps the item's key to a new screen fragment that the host MainActivity
 * adds into the content frame, then closes the left drawer. The host activity is captured in
 * onCreate, before the view and its click handler exist.
 */
package com.a68.f88.myfutball.menu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a68.f88.myfutball.MainActivity;
import com.a68.f88.myfutball.R;
import com.a68.f88.myfutball.live.LiveFragmentTab;
import com.a68.f88.myfutball.news.NewsFragmentTab;
import com.a68.f88.myfutball.statistics.StatisticsFragment;
import com.a68.f88.myfutball.tv.TVFragment;
import com.dallelor.commonLibs.menu.MenuAdapter;
import com.dallelor.commonLibs.menu.MenuItem;
import com.dallelor.commonLibs.view.ShareAppMenu;

import java.util.Arrays;

public class MenuFragment extends Fragment {
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Set in onCreate by a cast, so the hosting activity must be MainActivity.
     */
    private MainActivity activity;

    @BindView(R.id.defaultAppMenu)
    ShareAppMenu defaultAppMenu;

    /**
     * Lives as long as the fragment; its items are set again each time the view is built.
     */
    private MenuAdapter menuAdapter = new MenuAdapter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_menu, container, false);
        ButterKnife.bind(this, view);
        listView.setAdapter(menuAdapter);
        // The third argument is the action key that the click listener compares against, so the
        // keys here and the strings in the listener must match exactly.
        menuAdapter.setItems(Arrays.asList(
                menuItem(R.string.football, android.R.drawable.ic_menu_today, "live"),
                menuItem(R.string.news, android.R.drawable.ic_menu_info_details, "news"),
                menuItem(R.string.tv, android.R.drawable.ic_menu_slideshow, "tv"),
                menuItem(R.string.statistics, android.R.drawable.ic_menu_sort_by_size, "stat")));
        // Keys are compared as "literal".equals(key), so a null key matches no branch. Each match
        // creates a fresh fragment, and the drawer is closed after every click, matched or not.
        menuAdapter.setOnItemClickListener((position, key) -> {
            if ("stat".equals(key)) {
                activity.addFragment(new StatisticsFragment(), R.id.content_frame, true);
            } else if ("live".equals(key)) {
                activity.addFragment(new LiveFragmentTab(), R.id.content_frame, true);
            } else if ("news".equals(key)) {
                activity.addFragment(new NewsFragmentTab(), R.id.content_frame, true);
            } else if ("tv".equals(key)) {
                activity.addFragment(new TVFragment(), R.id.content_frame, true);
            } else if ("settings".equals(key)) {
            }
            activity.drawerLayout.closeDrawer(Gravity.LEFT);
        });

        return view;
    }

    /**
     * Resolves the title string when called, so it needs the fragment attached to a context.
     */
    private MenuItem menuItem(int titleId, int iconResId, String action) {
        MenuItem item = new MenuItem();
        item.title = getString(titleId);
        item.iconResId = iconResId;
        item.action = action;
        return item;
    }


}
