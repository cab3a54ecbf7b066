// Stand-in for an ExoPlayer event-dispatcher lambda type under its renamed name (not served here).
package events;

public final class EventDispatcher {
    public interface Callback {
        void invoke(Object listener);
    }
}
