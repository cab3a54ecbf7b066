// Stand-in for an ExoPlayer loader type under its renamed name (not served here): plain.
package streaming;

public class StreamLoader {
    public static int streamType;

    public interface Listener {
    }
}
