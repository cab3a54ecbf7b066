// Stand-in for an ExoPlayer RTSP internal (not served here): plain, holds its listener wrapper.
package com.google.android.exoplayer2.source.rtsp;

public class b_2 {
    public Object c;

    public interface a_2 {
    }
}
