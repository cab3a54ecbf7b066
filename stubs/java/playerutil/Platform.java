// Stand-in for ExoPlayer's Util.SDK_INT under its renamed name (not served here).
package playerutil;

public final class Platform {
    public static final int SDK_INT = com.google.android.exoplayer2.util.Util.SDK_INT;
}
