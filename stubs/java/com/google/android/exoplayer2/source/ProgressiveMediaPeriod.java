// Stand-in for ExoPlayer's ProgressiveMediaPeriod (not served here): plain.
package com.google.android.exoplayer2.source;

public class ProgressiveMediaPeriod {
    public boolean released;
    public SequenceableLoader.Callback callback;

    public void maybeFinishPrepare() {
    }
}
