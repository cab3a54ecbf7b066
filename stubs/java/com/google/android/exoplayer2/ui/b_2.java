// Stand-in for an ExoPlayer ui-internal helper (not served here): plain.
package com.google.android.exoplayer2.ui;

public class b_2 {
    public void g(boolean animate) {
    }
}
