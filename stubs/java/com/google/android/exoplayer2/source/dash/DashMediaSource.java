// Stand-in for ExoPlayer's DashMediaSource (not served here): plain.
package com.google.android.exoplayer2.source.dash;

public class DashMediaSource {
    public void A(boolean scheduleRefresh) {
    }

    public void B() {
    }
}
