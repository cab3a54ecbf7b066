// Stand-in for an ExoPlayer RTSP internal (not served here): plain, keeps a map by stream id.
package com.google.android.exoplayer2.source.rtsp;

import java.util.HashMap;
import java.util.Map;

public class d {
    public final a_2 y = new a_2();

    public static final class a_2 {
        public final Map<Integer, g_2.a_2> s = new HashMap<>();
    }
}
