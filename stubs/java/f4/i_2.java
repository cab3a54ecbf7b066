// Stand-in for ExoPlayer's SubtitleOutputBuffer (not served here): plain.
package f4;

public class i_2 extends v2.h {
    public void m() {
    }
}
