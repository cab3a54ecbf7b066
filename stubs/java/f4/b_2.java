// Stand-in for ExoPlayer's SimpleDecoder (not served here): plain.
package f4;

import java.util.ArrayDeque;

public class b_2 {
    public final Object b = new Object();
    public final ArrayDeque<Object> c = new ArrayDeque<>();
    public i_2[] f = new i_2[0];
    public int h_3;
}
