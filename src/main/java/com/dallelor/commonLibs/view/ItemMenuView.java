/*
 * A row view that, once its layout with menuIcon and menuTitle children is inflated, shows a
 * MenuItem's icon resource and title.
 */
package com.dallelor.commonLibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelor.commonLibs.R;
import com.dallelor.commonLibs.menu.MenuItem;

/**
 * One drawer menu row: the item's icon and title.
 */
public class ItemMenuView extends LinearLayout {
    public ItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both children are looked up on every bind, so bindItem must run after the row's layout has
     * been inflated.
     */
    public void bindItem(MenuItem item) {
        ((ImageView) findViewById(R.id.menuIcon)).setImageResource(item.iconResId);
        ((TextView) findViewById(R.id.menuTitle)).setText(item.title);
    }
}
