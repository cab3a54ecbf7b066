// Stand-in for ExoPlayer's MediaCodecUtil under its renamed name (not served here): plain.
package mediacodec;

import java.util.regex.Pattern;

public final class CodecUtil {
    public static final Pattern codecPattern = com.google.android.exoplayer2.mediacodec.MediaCodecUtil.PROFILE_PATTERN;

    public interface ScoreProvider {
        int getScore(Object codecInfo);
    }
}
