// Stand-in for ExoPlayer's SubtitleOutputBuffer (not served here): plain.
package com.google.android.exoplayer2.text;

public class SubtitleOutputBuffer extends v2.h {
    public void clear() {
    }
}
