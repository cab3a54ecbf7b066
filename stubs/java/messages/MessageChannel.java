// Stand-in for an ExoPlayer-internal message channel under its renamed name (not served here).
package messages;

public class MessageChannel {
    public interface Receiver {
        void receive(String message);
    }
}
