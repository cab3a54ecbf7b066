// Stand-in for ExoPlayer's DrmSessionEventListener under its renamed name (not served here).
package player;

public interface PlayerHost {
    void onStarted();
    void onPrepared();
    void onUpdated();
    void onRefreshed();
    void onStopped();
    void onReleased();
    void onReset();
    void onCompleted();
}
