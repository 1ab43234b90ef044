/*
 * Sets up the drawer frame in onCreate. Subclasses then call inflateContent to put their page
 * inside content_frame, and can open the menu or add fragments. drawerLayout is null until
 * onCreate has run.
 */
package com.dallelor.commonLibs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * A screen inside a DrawerLayout: the page goes into content_frame, the left drawer holds the
 * app's menu.
 */
public class DrawerActivity extends BaseActivity {
    public DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        drawerLayout = findViewById(R.id.drawer_layout);
    }

    public void inflateContent(int layoutId) {
        // attachToRoot true adds the inflated views to content_frame, so findViewById and
        // ButterKnife can see them afterwards.
        getLayoutInflater().inflate(layoutId, (ViewGroup) findViewById(R.id.content_frame), true);
    }

    public void openMenu() {
        // openDrawer needs a drawer view with left gravity in activity_drawer, or DrawerLayout
        // throws.
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    public void addFragment(Fragment f, int containerId, boolean addToBackStack) {
        // add, not replace: fragments already in the container stay. With addToBackStack, the back
        // key removes this one again.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(containerId, f);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
