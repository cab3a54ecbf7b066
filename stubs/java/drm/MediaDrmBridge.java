// Stand-in for ExoPlayer's ExoMediaDrm under its renamed name (not served here).
package drm;

public interface MediaDrmBridge {
    interface Provider {
    }
}
