/*
 * Base callback handed to AdManager, with hooks for an ad closing and a banner failing to load,
 * plus a reloadOnClose flag.
 */
package com.dallelor.commonLibs.ads;

public abstract class AdCallback {
    protected boolean reloadOnClose = false;

    public AdCallback() {
    }

    public AdCallback(boolean reloadOnClose) {
        this.reloadOnClose = reloadOnClose;
    }

    public void onAdClosed() {

    }

    public void onAdLoadFailed() {
    }
}
