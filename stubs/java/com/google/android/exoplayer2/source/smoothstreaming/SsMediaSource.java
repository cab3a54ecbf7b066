// Stand-in for ExoPlayer's SsMediaSource (not served here): plain.
package com.google.android.exoplayer2.source.smoothstreaming;

public class SsMediaSource {
    public void y() {
    }
}
