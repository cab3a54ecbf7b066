// Stand-in for an ExoPlayer extractor under its renamed name (not served here): plain.
package formats;

public class StreamExtractor implements com.google.android.exoplayer2.extractor.Extractor {
}
