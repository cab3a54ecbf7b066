// Stand-in for ExoPlayer's util.Consumer (not served here).
package com.google.android.exoplayer2.util;

public interface Consumer {
    void accept(Object value);
}
