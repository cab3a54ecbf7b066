// Stand-in for ExoPlayer's NetworkTypeObserver under its renamed name (not served here): plain, type unknown (0).
package util;

public class ValueWatcher {
    public int getValue() {
        return 0;
    }

    public interface Listener {
        void onValueChanged(int value);
    }
}
