// Stand-in for ExoPlayer's HttpDataSource.RequestProperties (not served here): plain, keeps the headers.
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

public interface HttpDataSource {
    final class RequestProperties {
        public final HashMap<String, String> a = new HashMap<>();
        public Map<String, String> b;
    }
}
