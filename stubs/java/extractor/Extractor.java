// Stand-in for ExoPlayer's Extractor under its renamed name (not served here).
package extractor;

public interface Extractor {
}
