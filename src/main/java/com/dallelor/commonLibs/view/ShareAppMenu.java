/*
 * A text view that shares the app when tapped.
 */
package com.dallelor.commonLibs.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dallelor.commonLibs.storage.AppUtils;

/**
 * The drawer's default entry: a tap shares the app.
 */
public class ShareAppMenu extends TextView {
    public ShareAppMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast needs the view to be inflated with an Activity context; any other context
        // throws ClassCastException on tap.
        setOnClickListener(v -> AppUtils.shareApp((Activity) getContext()));
    }
}
