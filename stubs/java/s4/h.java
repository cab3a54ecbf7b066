// Stand-in for ExoPlayer's FlagSet (not served here): plain.
package s4;

public class h {
}
