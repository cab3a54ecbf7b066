// Stand-in for ExoPlayer's DefaultExtractorsFactory (not served here): plain, makes no extractors.
package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors() {
        return new Extractor[0];
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return new Extractor[0];
    }
}
