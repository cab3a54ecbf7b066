// Stand-in for ExoPlayer's SimpleExoPlayer under its renamed name (not served here); s2.a1_2 implements it.
package playback;

public interface VideoPlayer {
    long getCurrentPosition();
    long getDuration();
}
