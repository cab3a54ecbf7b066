// Stand-in for an ExoPlayer MediaSourceEventListener type (not served here): plain.
package v3;

public class r_2 {
    public static class a_2 {
    }
}
