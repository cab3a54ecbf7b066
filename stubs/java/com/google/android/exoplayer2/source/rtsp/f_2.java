// Stand-in for ExoPlayer's RTSP client internals (not served here): plain.
package com.google.android.exoplayer2.source.rtsp;

public class f_2 {
    public final d t = new d();
    public boolean J;

    public static void a(f_2 client) {
    }

    public void d() {
    }

    public interface b_2 {
    }

    public static class c_2 {
        public f_2 this$0;
        public String c;
    }
}
