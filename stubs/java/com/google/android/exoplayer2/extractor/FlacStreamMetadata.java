// Stand-in for ExoPlayer's FlacStreamMetadata (not served here): plain.
package com.google.android.exoplayer2.extractor;

public class FlacStreamMetadata {
    public int sampleRate;
    public long totalSamples;
}
