// Stand-in for ExoPlayer's PlaybackParameters (not served here): plain.
package com.google.android.exoplayer2;

/**
 * Holds no speed or pitch, unlike ExoPlayer's class.
 */
public class PlaybackParameters {
}
