// Stand-in for ExoPlayer's MediaItem and its Builder (not served here): plain, keeps uri and mime type.
package com.google.android.exoplayer2;

import android.net.Uri;

public final class MediaItem {
    public final Uri uri;
    public final String mimeType;

    MediaItem(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    public static final class Builder {
        public Uri uri;
        public String mimeType;

        public MediaItem build() {
            return new MediaItem(uri, mimeType);
        }
    }
}
