// Stand-in for ExoPlayer's ExoPlayerImpl under its renamed name (not served here): plain fields.
package player;

import java.util.ArrayList;
import java.util.List;

import mediasource.MediaSource;

public class PlayerImpl {
    public int pendingOperationAcks;
    public boolean pendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int pendingPlayWhenReadyReason;
    public int maskingWindowIndex;
    public long maskingPositionMs;
    public PlaybackInfo playbackInfo = new PlaybackInfo();
    public final List<SourceHolder> sourceHolders = new ArrayList<>();
    public final Timeline.Period period = new Timeline.Period();

    public void updatePlaybackInfo(PlaybackInfo info, int timelineChangeReason, int playWhenReadyReason, boolean seekProcessed, boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionMs, int mediaItemTransitionReason) {
        // Only the info is stored here; ExoPlayer also compares it with the old one and notifies
        // listeners of each change.
        playbackInfo = info;
    }

    public static class PlaybackInfo {
        public Timeline timeline = new Timeline();
        public MediaSource.PeriodId periodId = new MediaSource.PeriodId();
        public long requestedPositionUs;
        public long positionUs;
    }

    /** MediaSourceHolderSnapshot */
    public static class SourceHolder {
        public Timeline timeline;
    }
}
