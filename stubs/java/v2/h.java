// Stand-in for ExoPlayer's DecoderOutputBuffer (not served here): plain.
package v2;

public class h {
    /** DecoderOutputBuffer.Owner */
    public interface a_2 {
        void d(h buffer);
    }
}
