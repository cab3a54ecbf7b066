// Stand-in for ExoPlayer's Extractor (not served here).
package z2;

public interface h {
}
