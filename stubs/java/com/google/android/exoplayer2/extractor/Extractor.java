// Stand-in for ExoPlayer's Extractor (not served here).
package com.google.android.exoplayer2.extractor;

public interface Extractor {
}
