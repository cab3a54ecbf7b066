// Stand-in for ExoPlayer's PlaybackParameters (not served here): plain.
package s2;

public class r0_2 {
}
