// Stand-in for ExoPlayer's Util (not served here): the members the code reads.
package s4;

import android.os.Build;

public final class e0_2 {
    public static final int a = Build.VERSION.SDK_INT;
    public static final String e = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + a;

    public static long k(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
