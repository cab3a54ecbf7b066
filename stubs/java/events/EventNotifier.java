// Stand-in for an ExoPlayer-internal dispatcher under its renamed name (not served here): plain.
package events;

public class EventNotifier {
    public void prepare() {
    }

    public void dispatch(int windowIndex, Object mediaId, int value) {
    }

    public static class Entry {
        public int index;
        public Object mediaId;
    }
}
