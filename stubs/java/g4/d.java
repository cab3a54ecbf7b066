// Stand-in for ExoPlayer's CeaDecoder (not served here): plain.
package g4;

import java.util.ArrayDeque;

public class d {
    public final ArrayDeque<f4.i_2> b = new ArrayDeque<>();

    /** CeaOutputBuffer */
    public static final class b_2 extends f4.i_2 {
    }
}
