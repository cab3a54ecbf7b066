// Stand-in for ExoPlayer's ExoPlayerImplInternal under its renamed name (not served here): plain.
package player;

public class PlayerInternal {
    public static class PlaybackInfoUpdate {
        public PlayerImpl.PlaybackInfo playbackInfo;
        public int operationAcks;
        public boolean hasDiscontinuity;
        public int discontinuityReason;
        public boolean hasPlayWhenReadyReason;
        public int playWhenReadyReason;
    }
}
