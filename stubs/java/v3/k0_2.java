// Stand-in for ExoPlayer's TrackGroupArray (not served here): plain.
package v3;

public class k0_2 {
}
