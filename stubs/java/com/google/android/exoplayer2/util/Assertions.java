// Stand-in for ExoPlayer's Assertions (not served here).
package com.google.android.exoplayer2.util;

public final class Assertions {
    /**
     * Always checks, whereas ExoPlayer's checks only with assertions enabled.
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T checkStateNotNull(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }
}
