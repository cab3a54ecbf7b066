// Stand-in for ExoPlayer's MediaCodecInfo (not served here): plain, supports nothing.
package com.google.android.exoplayer2.mediacodec;

public class MediaCodecInfo {
    public String name = "";

    public boolean isFormatSupported(com.google.android.exoplayer2.Format format) throws MediaCodecUtil.DecoderQueryException {
        return false;
    }
}
