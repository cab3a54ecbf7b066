// Stand-in for ExoPlayer's ProgressiveMediaPeriod (not served here): plain.
package v3;

public class a0_2 {
    public boolean b0;
    public f0_2.a_2 G;

    public void z() {
    }
}
