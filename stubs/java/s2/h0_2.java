// Stand-in for ExoPlayer's MediaMetadata (not served here): plain.
package s2;

public class h0_2 {
}
