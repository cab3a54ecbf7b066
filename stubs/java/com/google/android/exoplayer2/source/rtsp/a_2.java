// Stand-in for an ExoPlayer RTSP internal (not served here): plain, has no response.
package com.google.android.exoplayer2.source.rtsp;

public class a_2 {
    public g_2.a_2 i() {
        return null;
    }

    public int c() {
        return 0;
    }
}
