// Stand-in for ExoPlayer's BaseRenderer under its renamed name (not served here).
package renderer;

public class RendererBase {
    public interface Callback {
        void onSignal();
    }
}
