// Stand-in for ExoPlayer's ExtractorsFactory under a third renamed name (not served here).
package source;

import android.net.Uri;

import java.util.Map;

public interface ReaderFactory {
    Reader[] createSourceListFor(Uri uri, Map responseHeaders);
}
