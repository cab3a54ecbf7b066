// Stand-in for ExoPlayer's Extractor under a third renamed name (not served here).
package source;

public interface Reader {
}
