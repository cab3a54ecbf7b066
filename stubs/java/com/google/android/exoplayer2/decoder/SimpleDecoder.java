// Stand-in for ExoPlayer's SimpleDecoder (not served here): plain.
package com.google.android.exoplayer2.decoder;

import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

import java.util.ArrayDeque;

/**
 * Has no decode thread or methods, unlike ExoPlayer's.
 */
public class SimpleDecoder {
    public final Object lock = new Object();
    public final ArrayDeque<Object> queuedInputBuffers = new ArrayDeque<>();
    public SubtitleOutputBuffer[] availableOutputBuffers = new SubtitleOutputBuffer[0];
    public int availableOutputBufferCount;
}
