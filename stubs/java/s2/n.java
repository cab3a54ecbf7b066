// Stand-in for ExoPlayer's ExoPlaybackException (not served here): plain.
package s2;

public class n extends Exception {
}
