// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2), which no registry here serves: it
// decodes nothing; it keeps what the app hands it so the player screens run.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public class Util {
    /**
     * Omits the app and library versions that ExoPlayer's adds.
     */
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }
}
