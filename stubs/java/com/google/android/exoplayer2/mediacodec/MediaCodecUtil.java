// Stand-in for ExoPlayer's MediaCodecUtil (not served here): plain.
package com.google.android.exoplayer2.mediacodec;

import java.util.regex.Pattern;

public final class MediaCodecUtil {
    public static final Pattern PROFILE_PATTERN = Pattern.compile("^\\D?(\\d+)$");

    public static class DecoderQueryException extends Exception {
    }

    /** ScoreProvider; its method as the shrinker left it. */
    public interface ScoreProvider {
        int f(Object codecInfo);
    }
}
