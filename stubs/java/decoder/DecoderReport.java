// Stand-in for ExoPlayer's DecoderCounters under a second renamed name (not served here): plain.
package decoder;

public class DecoderReport {
}
