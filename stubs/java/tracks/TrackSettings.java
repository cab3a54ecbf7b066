// Stand-in for an ExoPlayer-internal settings holder under its renamed name (not served here): plain.
package tracks;

public class TrackSettings {
    public boolean enabled;
}
