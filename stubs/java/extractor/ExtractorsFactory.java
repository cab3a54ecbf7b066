// Stand-in for ExoPlayer's ExtractorsFactory under its renamed name (not served here).
package extractor;

import android.net.Uri;

import java.util.Map;

public interface ExtractorsFactory {
    Extractor[] createExtractors(Uri uri, Map responseHeaders);
}
