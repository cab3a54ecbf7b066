// Stand-in for ExoPlayer's VideoRendererEventListener under its renamed name (not served here).
package render;

public interface RenderListener {
    void onRenderMessage(String message);
    void onRenderError(Exception error);

    class Dispatcher {
        public RenderListener listener;
    }
}
