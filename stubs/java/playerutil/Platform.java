// Stand-in for ExoPlayer's Util.SDK_INT under its renamed name (not served here).
package playerutil;

public final class Platform {
    public static final int SDK_INT = s4.e0_2.a;
}
