// Stand-in for ExoPlayer's ExoPlaybackException under its renamed name (not served here): plain.
package player;

public class PlaybackException extends Exception {
    public final int type;
    public final int errorCode;

    public PlaybackException(int type, Throwable cause, int errorCode) {
        super(cause);
        this.type = type;
        this.errorCode = errorCode;
    }
}
