/*
 * Wraps a KProgressHUD built in onCreate from the host activity. showProgress and hideProgress
 * show and dismiss it, so both need onCreate to have run first, or progressHud is still null.
 */
package com.dallelor.commonLibs.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.kaopiz.kprogresshud.KProgressHUD;

public class ProgressFragment extends Fragment {
    private KProgressHUD progressHud;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressHud = new KProgressHUD(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showProgress() {
        progressHud.show();
    }

    public void hideProgress() {
        progressHud.dismiss();
    }

}
