package com.dallelor.commonLibs;

import android.support.v7.app.AppCompatActivity;

import com.dallelor.commonLibs.storage.AppUtils;
import com.kaopiz.kprogresshud.f;

/**
 * Base of the app's screens: a progress HUD like ProgressFragment's and the checks the screens
 * make before loading or showing an ad.
 */
public class BaseActivity extends AppCompatActivity {
    private f progressHud;

    public void showProgress() {
        if (progressHud == null) {
            progressHud = new f(this);
        }
        progressHud.a();
    }

    public void hideProgress() {
        if (progressHud != null) {
            progressHud.c();
        }
    }

    public boolean isNetworkConnected() {
        return AppUtils.isNetworkConnected(this);
    }

    public boolean isActivityActive() {
        return !isFinishing() && !isDestroyed();
    }

    public boolean shouldShowAdOnEnter() {
        return isActivityActive() && isNetworkConnected();
    }
}
