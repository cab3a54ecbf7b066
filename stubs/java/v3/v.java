// Stand-in for an ExoPlayer MediaSourceEventListener implementer (not served here): plain.
package v3;

public class v {
    public void Y(int windowIndex, r_2.a_2 loadData, o_2 loadEventInfo) {
    }

    public static class a_2 {
        public int a;
    }
}
