// Stand-in for ExoPlayer's SeekParameters (not served here): plain constants.
package s2;

public final class z0_2 {
    public static final z0_2 c = new z0_2();
    public static final z0_2 d = new z0_2();
}
