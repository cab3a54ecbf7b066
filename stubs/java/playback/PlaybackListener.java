// Stand-in for an ExoPlayer renderer event listener under its renamed name (not served here).
package playback;

public interface PlaybackListener {
    void onPlaybackError(Exception error);

    class Dispatcher {
        public PlaybackListener listener;
    }
}
