/*
 * Wraps one private SharedPreferences file in a process singleton, with typed reads and an int
 * write. It also holds the parts of the API address. getInstance rebuilds the store only when the
 * application context differs from the one it holds.
 */
package com.dallelor.commonLibs.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags and counters, in one SharedPreferences file.
 */
public class PreferenceStore {
    /**
     * The API's base address in parts, joined by ApiClient. Host and port come from the system
     * properties myfutball.api.host and myfutball.api.port, this machine by default.
     */
    public static String[] urlParts = {"http://", System.getProperty("myfutball.api.host", "localhost"),
            ":", System.getProperty("myfutball.api.port", "8080")};

    private static PreferenceStore instance;

    private final Context appContext;
    private final SharedPreferences prefs;

    private PreferenceStore(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences("preference_store", Context.MODE_PRIVATE);
    }

    /**
     * One store for the application; a null context (a fragment not yet attached) gets the store
     * made before.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        // A new store is made on the first call with a context, or when the application context
        // changes. A null context with no earlier store returns null.
        if (context != null && (instance == null || instance.appContext != context.getApplicationContext())) {
            instance = new PreferenceStore(context.getApplicationContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void put(String key, int value) {
        // apply writes to disk in the background; reads through prefs see the new value at once.
        prefs.edit().putInt(key, value).apply();
    }
}
