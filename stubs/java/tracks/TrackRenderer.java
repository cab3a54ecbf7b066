// Stand-in for an ExoPlayer-internal listener under its renamed name (not served here).
package tracks;

public class TrackRenderer {
    public interface TrackListener {
        void onValueChanged(int value, boolean enabled);
    }
}
