// Stand-in for LibVLC's LibVLC (the native VLC instance): nothing native is loaded or run.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    /**
     * Options are ignored here; LibVLC passes them to its native instance.
     */
    public LibVLC(Context context, List<String> options) {
    }

    // Loads the native VLC libraries; this stand-in has none to load.
    public static void loadLibraries() {
    }

    public void setUserAgent(String name, String http) {
    }

    public void release() {
    }
}
