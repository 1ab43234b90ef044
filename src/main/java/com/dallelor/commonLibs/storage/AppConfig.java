/*
 * Loads key/value settings from a raw properties resource into a process singleton and answers
 * lookups with a fallback.
 */
package com.dallelor.commonLibs.storage;

import android.content.Context;

import com.dallelor.commonLibs.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's fixed settings, read from res/raw/app_config.properties.
 */
public class AppConfig {
    private static AppConfig instance;

    /**
     * If loading fails, the trace is printed and this stays empty, so every getString returns its
     * default.
     */
    private final Properties settings = new Properties();

    private AppConfig(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.app_config)) {
            settings.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The settings are fixed, so the file is read once per process. */
    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so an activity passed in
            // isn't held for the life of the process.
            instance = new AppConfig(context.getApplicationContext());
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        // Any absent key yields defaultValue.
        return settings.getProperty(key, defaultValue);
    }
}
