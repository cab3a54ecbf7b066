// Stand-in for ExoPlayer's PlayerControlView internals (not served here): plain.
package com.google.android.exoplayer2.ui;

public class c_2 {
    public void j() {
    }

    public void c() {
    }
}
