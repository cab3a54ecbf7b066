// Stand-in for ExoPlayer's DefaultDrmSessionManager (not served here): plain.
package com.google.android.exoplayer2.drm;

import java.util.HashSet;
import java.util.Set;

public class DefaultDrmSessionManager {
    public final Set<PreacquiredSessionReference> preacquiredSessionReferences = new HashSet<>();

    /**
     * Static here, so this$0 is a plain field left null rather than ExoPlayer's implicit outer
     * instance.
     */
    public static class PreacquiredSessionReference {
        public DefaultDrmSessionManager this$0;
        public boolean isReleased;
        public DrmSession session;
        public DrmSessionEventListener.EventDispatcher eventDispatcher;
    }
}
