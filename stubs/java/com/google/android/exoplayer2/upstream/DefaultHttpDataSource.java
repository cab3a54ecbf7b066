// Stand-in for ExoPlayer's DefaultHttpDataSource and its Factory (not served here): plain, keeps its settings.
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSource {
    public static final class Factory {
        public final HttpDataSource.RequestProperties defaultRequestProperties = new HttpDataSource.RequestProperties();
        public boolean allowCrossProtocolRedirects;
    }
}
