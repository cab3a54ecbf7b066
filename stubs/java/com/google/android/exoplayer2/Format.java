// Stand-in for ExoPlayer's Format (not served here): plain.
package com.google.android.exoplayer2;

public class Format {
}
