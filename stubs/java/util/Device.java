// Stand-in for ExoPlayer's Util.SDK_INT under a third renamed name (not served here).
package util;

public final class Device {
    public static final int SDK_INT = s4.e0_2.a;
}
