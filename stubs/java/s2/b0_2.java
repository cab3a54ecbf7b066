// Stand-in for ExoPlayer's ExoPlayerLibraryInfo (not served here): plain.
package s2;

import java.util.HashSet;

public final class b0_2 {
    public static final HashSet<String> a = new HashSet<>();
    public static String b = "";
}
