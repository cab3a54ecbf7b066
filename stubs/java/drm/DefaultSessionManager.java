// Stand-in for ExoPlayer's DefaultDrmSessionManager under its renamed name (not served here): plain, has no sessions.
package drm;

import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import com.google.android.exoplayer2.Format;
import session.SessionListener;

public class DefaultSessionManager {
    public int prepareCount;
    public Looper playbackLooper;
    public final Set<PreacquiredReference> preacquiredReferences = new HashSet<>();

    /**
     * Always null here, where ExoPlayer returns a session for DRM content.
     */
    public Object acquireSession(Looper looper, SessionListener.Dispatcher eventDispatcher, Format format, boolean shouldReportError) {
        return null;
    }

    public static class PreacquiredReference {
        public DefaultSessionManager outer;
        public boolean released;
        public Object session;
        public SessionListener.Dispatcher eventDispatcher;
    }
}
