// Stand-in for ExoPlayer's SeekParameters (not served here): plain constants.
package com.google.android.exoplayer2;

/**
 * Holds no seek tolerances, unlike ExoPlayer's.
 */
public final class SeekParameters {
    public static final SeekParameters c = new SeekParameters();
    public static final SeekParameters DEFAULT = new SeekParameters();
}
