// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2), which no registry here serves: it
// decodes nothing; it keeps what the app hands it so the player screens run.
package com.google.android.exoplayer2.source;

import android.net.Uri;

/** A source keeps the Uri it was made for. */
public class MediaSource {
    /**
     * ExoPlayer's MediaSource is an interface without a Uri.
     */
    private final Uri uri;

    public MediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
