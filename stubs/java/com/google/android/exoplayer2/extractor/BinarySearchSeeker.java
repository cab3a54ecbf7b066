// Stand-in for ExoPlayer's BinarySearchSeeker (not served here): plain.
package com.google.android.exoplayer2.extractor;

public class BinarySearchSeeker {
    public interface SeekTimestampConverter {
        long c(long timeUs);
    }
}
