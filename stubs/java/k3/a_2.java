// Stand-in for an ExoPlayer extractor (not served here): plain.
package k3;

public final class a_2 implements com.google.android.exoplayer2.extractor.Extractor {
}
