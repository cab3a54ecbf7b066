// Stand-in for ExoPlayer's AsynchronousMediaCodecAdapter (not served here): its thread-label helper.
package l3;

public final class b_2 {
    public static String q(int trackType, String prefix) {
        return prefix + trackType;
    }
}
