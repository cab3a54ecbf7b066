// Stand-in for ExoPlayer's ExtractorsFactory (not served here).
package z2;

import android.net.Uri;

import java.util.Map;

public interface l_2 {
    h[] h(Uri uri, Map responseHeaders);
}
