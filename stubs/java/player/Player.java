// Stand-in for ExoPlayer's Player under its renamed name (not served here).
package player;

public interface Player {
    Timeline getCurrentTimeline();

    interface Listener {
        void onPlayerError(PlaybackException error);
    }
}
