// Stand-in for ExoPlayer's TrackGroupArray (not served here): plain.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
