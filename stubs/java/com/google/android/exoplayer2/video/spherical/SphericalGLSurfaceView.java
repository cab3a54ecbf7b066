// Stand-in for ExoPlayer's SphericalGLSurfaceView (not served here): plain.
package com.google.android.exoplayer2.video.spherical;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain object that renders nothing, unlike ExoPlayer's GLSurfaceView subclass.
 */
public class SphericalGLSurfaceView {
    public Surface x;
    public SurfaceTexture w;
    public final CopyOnWriteArrayList<VideoSurfaceListener> videoSurfaceListeners = new CopyOnWriteArrayList<>();

    public interface VideoSurfaceListener {
        void onVideoSurfaceDestroyed();
    }
}
