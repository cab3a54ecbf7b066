// Stand-in for ExoPlayer's DrmSessionEventListener under its renamed name (not served here): plain.
package session;

public interface SessionListener {
    void onSessionEvent(int windowIndex, Object mediaPeriodId);

    /** EventDispatcher */
    class Dispatcher {
        public int index;
        public Object id;

        /**
         * Empty; ExoPlayer's dispatcher notifies every listener.
         */
        public void notifyOpened() {
        }

        public void notifyClosed() {
        }
    }
}
