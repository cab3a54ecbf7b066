// Stand-in for ExoPlayer's Format (not served here): plain.
package s2;

public class c0_2 {
}
