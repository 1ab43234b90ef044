// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2), which no registry here serves: it
// decodes nothing; it keeps what the app hands it so the player screens run.
package com.google.android.exoplayer2.source;

/**
 * Empty; ExoPlayer's holds track groups.
 */
public class TrackGroupArray {
}
