// Stand-in for ExoPlayer's MediaCodecUtil under its renamed name (not served here): plain.
package mediacodec;

import java.util.regex.Pattern;

public final class CodecUtil {
    public static final Pattern codecPattern = l3.o_2.a;

    public interface ScoreProvider {
        int getScore(Object codecInfo);
    }
}
