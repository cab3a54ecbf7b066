// Stand-in for ExoPlayer's DrmSessionManager under its renamed name (not served here).
package drm;

public interface DrmSessionManager {
    interface SessionReference {
        void release();
    }
}
