// Stand-in for an ExoPlayer-side holder type under its renamed name (not served here): plain.
package media;

public class PlayerHolder {
}
