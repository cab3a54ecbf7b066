// Stand-in for ExoPlayer's DefaultMediaSourceFactory (not served here): plain, keeps its factories.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

public final class DefaultMediaSourceFactory {
    public final DefaultHttpDataSource.Factory dataSourceFactory;
    public final ExtractorsFactory extractorsFactory;

    /**
     * Only stores both factories, whereas ExoPlayer's version builds media sources from them.
     */
    public DefaultMediaSourceFactory(DefaultHttpDataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }
}
