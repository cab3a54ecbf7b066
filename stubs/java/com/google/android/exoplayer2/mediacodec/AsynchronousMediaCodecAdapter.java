// Stand-in for ExoPlayer's AsynchronousMediaCodecAdapter (not served here): its thread-label helper.
package com.google.android.exoplayer2.mediacodec;

public final class AsynchronousMediaCodecAdapter {
    /**
     * Appends the number itself, whereas ExoPlayer's appends Audio, Video or Unknown(n).
     */
    public static String createThreadLabel(int trackType, String prefix) {
        return prefix + trackType;
    }
}
