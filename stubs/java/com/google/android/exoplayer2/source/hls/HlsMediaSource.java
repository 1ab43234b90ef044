// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2), which no registry here serves: it
// decodes nothing; it keeps what the app hands it so the player screens run.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public class HlsMediaSource extends MediaSource {
    HlsMediaSource(Uri uri) {
        super(uri);
    }

    public static class Factory {
        /**
         * Factory ignored; no playlist is loaded.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri);
        }
    }
}
