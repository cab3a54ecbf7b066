// Stand-in for ExoPlayer's FlagSet (not served here): plain.
package com.google.android.exoplayer2.util;

public class FlagSet {
}
