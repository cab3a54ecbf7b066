// Stand-in for ExoPlayer's PlaybackInfo (not served here): plain; the copy methods return changed copies.
package com.google.android.exoplayer2;

public final class PlaybackInfo {
    public int playbackState = 1;
    public Object periodId;
    public long bufferedPositionUs;
    public long totalBufferedDurationUs;
    public long positionUs;

    private PlaybackInfo copy() {
        PlaybackInfo info = new PlaybackInfo();
        info.playbackState = playbackState;
        info.periodId = periodId;
        info.bufferedPositionUs = bufferedPositionUs;
        info.totalBufferedDurationUs = totalBufferedDurationUs;
        info.positionUs = positionUs;
        return info;
    }

    public PlaybackInfo copyWithPlaybackState(int playbackState) {
        PlaybackInfo info = copy();
        info.playbackState = playbackState;
        return info;
    }

    public PlaybackInfo copyWithLoadingMediaPeriodId(Object loadingMediaPeriodId) {
        PlaybackInfo info = copy();
        // Overwrites periodId; ExoPlayer's PlaybackInfo keeps loadingMediaPeriodId apart from
        // periodId.
        info.periodId = loadingMediaPeriodId;
        return info;
    }
}
