// Stand-in for ExoPlayer's SphericalGLSurfaceView (not served here): plain.
package u4;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

public class j_2 {
    public Surface x;
    public SurfaceTexture w;
    public final CopyOnWriteArrayList<b_2> f = new CopyOnWriteArrayList<>();

    /** VideoSurfaceListener */
    public interface b_2 {
        void j();
    }
}
