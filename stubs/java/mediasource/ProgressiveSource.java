// Stand-in for ExoPlayer's ProgressiveMediaSource under its renamed name (not served here): plain.
package mediasource;

public class ProgressiveSource {
    /**
     * Empty here; ExoPlayer refreshes the source's timeline with these values.
     */
    public void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive) {
    }
}
