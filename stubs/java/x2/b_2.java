// Stand-in for ExoPlayer's DefaultDrmSessionManager (not served here): plain.
package x2;

import java.util.HashSet;
import java.util.Set;

public class b_2 {
    public final Set<d> n_2 = new HashSet<>();

    /** PreacquiredSessionReference */
    public static class d {
        public b_2 this$0;
        public boolean s;
        public e_2 r;
        public h.a_2 f;
    }
}
