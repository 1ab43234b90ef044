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
import com.a68.f88.myfutball.statistics.StatisticsFragment;
import com.dallelor.commonLibs.menu.MenuAdapter;
import com.dallelor.commonLibs.view.ShareAppMenu;

/**
 * Drawer menu list. A click may open a screen in the main activity, and the drawer always closes
 * afterwards.
 */
public class MenuFragment extends Fragment {
    @BindView(R.id.listView)
    ListView listView;
    private MainActivity activity;

    @BindView(R.id.defaultAppMenu)
    ShareAppMenu defaultAppMenu;

    private MenuAdapter menuAdapter = new MenuAdapter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivity or this cast fails. The reference is kept for the click
        // listener.
        activity = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_menu, container, false);
        ButterKnife.bind(this, view);
        listView.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener((position, key) -> {
            // The constant is compared first, so a null key matches nothing and does not throw.
            if ("stat".equals(key)) {
                activity.addFragment(new StatisticsFragment(), R.id.content_frame, true);
            } else if ("settings".equals(key)) {
            }
            // This runs for every key, including keys with no action.
            activity.drawerLayout.closeDrawer(Gravity.LEFT);
        });

        return view;
    }


}
