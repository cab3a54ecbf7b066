// Stand-in for ExoPlayer's DrmSessionEventListener (not served here): plain.
package com.google.android.exoplayer2.drm;

public interface DrmSessionEventListener {
    class EventDispatcher {
        /** drmSessionManagerError, as the shrinker left it. */
        public void e(Exception error) {
        }
    }
}
