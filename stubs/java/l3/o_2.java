// Stand-in for ExoPlayer's MediaCodecUtil (not served here): plain.
package l3;

import java.util.regex.Pattern;

public final class o_2 {
    public static final Pattern a = Pattern.compile("^\\D?(\\d+)$");

    /** DecoderQueryException */
    public static class b_2 extends Exception {
    }

    /** ScoreProvider */
    public interface f_2 {
        int f(Object codecInfo);
    }
}
