// Stand-in for ExoPlayer's DrmSession (not served here).
package com.google.android.exoplayer2.drm;

public interface DrmSession {
    void release(DrmSessionEventListener.EventDispatcher eventDispatcher);
}
