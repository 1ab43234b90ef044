/*
 * Installs a process-wide cookie store once; later calls find it set and change nothing.
 */
package com.dallelor.commonLibs.api;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * Process set-up the player screens run before they start; safe to run again.
 */
public class ApiConfig {
    public static synchronized void initialize() {
        // One cookie store for the process, so a fetched page and the stream requests after it
        // share their cookies.
        if (CookieHandler.getDefault() == null) {
            // A null store makes CookieManager use its in-memory default, and ACCEPT_ALL keeps
            // cookies from every host.
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
    }
}
