// Stand-in for ExoPlayer's MediaCodecInfo (not served here): plain, supports nothing.
package l3;

public class k_2 {
    public String a = "";

    public boolean c(com.google.android.exoplayer2.Format format) throws o_2.b_2 {
        return false;
    }
}
