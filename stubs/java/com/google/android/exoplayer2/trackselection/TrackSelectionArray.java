// Stand-in for ExoPlayer's TrackSelectionArray (not served here): plain.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
