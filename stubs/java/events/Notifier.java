// Stand-in for an ExoPlayer-internal notifier under its renamed name (not served here).
package events;

public class Notifier {
    public interface Listener {
        void onNotification(Notification notification);
    }
}
