// Stand-in for ExoPlayer's DefaultExtractorsFactory (not served here): plain, makes no extractors.
package z2;

import android.net.Uri;

import java.util.Map;

public final class f_2 implements l_2 {
    @Override
    public h[] h(Uri uri, Map responseHeaders) {
        return new h[0];
    }
}
