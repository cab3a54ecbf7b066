// Stand-in for an ExoPlayer media period under its renamed name (not served here): plain.
package streaming;

public class StreamPeriod {
    public void onStreamPrepared() {
    }
}
