/*
 * Gives subclasses a lazily made progress HUD and small lifecycle and network checks that they
 * call before loading or showing ads.
 */
package com.dallelor.commonLibs;

import android.support.v7.app.AppCompatActivity;

import com.dallelor.commonLibs.storage.AppUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Base of the app's screens: a progress HUD like ProgressFragment's and the checks the screens
 * make before loading or showing an ad.
 */
public class BaseActivity extends AppCompatActivity {
    private KProgressHUD progressHud;

    public void showProgress() {
        // Made on first use and reused, so repeated show calls share one HUD.
        if (progressHud == null) {
            progressHud = new KProgressHUD(this);
        }
        progressHud.show();
    }

    public void hideProgress() {
        // Calling hideProgress before any showProgress does nothing.
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    public boolean isNetworkConnected() {
        return AppUtils.isNetworkConnected(this);
    }

    public boolean isActivityActive() {
        // A finishing activity and a destroyed one both count as inactive, so delayed work can
        // skip them.
        return !isFinishing() && !isDestroyed();
    }

    public boolean shouldShowAdOnEnter() {
        return isActivityActive() && isNetworkConnected();
    }
}
