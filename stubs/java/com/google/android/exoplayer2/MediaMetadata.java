// Stand-in for ExoPlayer's MediaMetadata (not served here): plain.
package com.google.android.exoplayer2;

public class MediaMetadata {
}
