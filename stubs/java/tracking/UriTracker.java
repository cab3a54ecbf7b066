// Stand-in for an ExoPlayer-internal loader entry under its renamed name (not served here): plain.
package tracking;

import android.net.Uri;

public class UriTracker {
    public static class Entry {
        public boolean pending;

        public void load(Uri uri) {
        }
    }
}
