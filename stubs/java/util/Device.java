// Stand-in for ExoPlayer's Util.SDK_INT under a third renamed name (not served here).
package util;

public final class Device {
    public static final int SDK_INT = com.google.android.exoplayer2.util.Util.SDK_INT;
}
