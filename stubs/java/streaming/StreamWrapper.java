// Stand-in for ExoPlayer's HlsSampleStreamWrapper under its renamed name (not served here): plain.
package streaming;

public class StreamWrapper {
    public boolean tracksReady;

    public void checkPrepared() {
    }
}
