// Replacement for the rate-this-app dialog of io.github.kobakei:ratethisapp, which no registry here
// serves: counts launches and asks once the criteria are met.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
    private static final String PREFS = "rate_dialog";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static Config criteria = new Config(7, 10);

    public static void init(Config newCriteria) {
        criteria = newCriteria;
    }

    /** Counts a launch and keeps the date of the first one. */
    public static void onCreate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains("firstLaunch")) {
            editor.putLong("firstLaunch", System.currentTimeMillis());
        }
        editor.putInt("launches", prefs.getInt("launches", 0) + 1).apply();
    }

    /** Asks the user to rate the app once both criteria are met, unless they chose not to. */
    public static void showRateDialogIfNeeded(final Context context) {
        // Returns nothing and shows a fixed English message; the library's method returns whether
        // it showed the dialog and takes its texts from resources.
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long days = (System.currentTimeMillis() - prefs.getLong("firstLaunch", System.currentTimeMillis())) / DAY_MILLIS;
        if (prefs.getBoolean("optOut", false) || days < criteria.days || prefs.getInt("launches", 0) < criteria.launches) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("Enjoying the app? Please rate it.")
                .setPositiveButton("Rate", (d, w) -> {
                    prefs.edit().putBoolean("optOut", true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No, thanks", (d, w) -> prefs.edit().putBoolean("optOut", true).apply())
                .show();
    }

    /** The criteria: days since the first launch and launches counted. */
    public static class Config {
        final int days;
        final int launches;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }
    }
}
