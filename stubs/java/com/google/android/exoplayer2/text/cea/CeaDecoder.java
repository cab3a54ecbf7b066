// Stand-in for ExoPlayer's CeaDecoder (not served here): plain.
package com.google.android.exoplayer2.text.cea;

import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

import java.util.ArrayDeque;

public class CeaDecoder {
    public final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers = new ArrayDeque<>();

    public static final class CeaOutputBuffer extends SubtitleOutputBuffer {
    }
}
