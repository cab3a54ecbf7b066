// Stand-in for an ExoPlayer RTSP listener wrapper (library internal, not served here): plain, holds its target.
package app.listeners;

public class ListenerWrapper {
    public Object target;
}
