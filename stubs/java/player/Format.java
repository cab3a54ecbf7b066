// Stand-in for ExoPlayer's Format under its renamed name (not served here): plain.
package player;

public class Format {
}
