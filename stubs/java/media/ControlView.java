// Stand-in for ExoPlayer's PlayerControlView under its renamed name (not served here): plain.
package media;

public class ControlView {
    public Object visibilityListener;

    public static class ComponentListener {
        public ControlView outer;
    }
}
