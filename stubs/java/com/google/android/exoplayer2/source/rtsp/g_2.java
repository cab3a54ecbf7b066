// Stand-in for ExoPlayer's RTSP headers internals (not served here): plain.
package com.google.android.exoplayer2.source.rtsp;

public class g_2 {
    public static class a_2 {
    }
}
