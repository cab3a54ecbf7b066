// Stand-in for ExoPlayer's ExoPlaybackException (not served here): plain.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}
