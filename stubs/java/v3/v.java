// Stand-in for an ExoPlayer MediaSourceEventListener implementer (not served here): plain.
package v3;

public class v {
    public void Y(int windowIndex, r_2.a_2 loadData, com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo) {
    }

    public static class a_2 {
        public int a;
    }
}
