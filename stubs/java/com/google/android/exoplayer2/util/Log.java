// Stand-in for ExoPlayer's util.Log (not served here): forwards to android.util.Log.
package com.google.android.exoplayer2.util;

public final class Log {
    public static void c(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
