// Stand-in for ExoPlayer's DecoderCounters under its renamed name (not served here): plain.
package decoder;

public class DecoderCounters {
}
