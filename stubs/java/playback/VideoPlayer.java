// Stand-in for ExoPlayer's SimpleExoPlayer under its renamed name (not served here); com.google.android.exoplayer2.SimpleExoPlayer implements it.
package playback;

public interface VideoPlayer {
    long getCurrentPosition();
    long getDuration();
}
