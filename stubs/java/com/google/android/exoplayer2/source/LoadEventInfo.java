// Stand-in for ExoPlayer's LoadEventInfo (not served here): plain.
package com.google.android.exoplayer2.source;

public class LoadEventInfo {
}
