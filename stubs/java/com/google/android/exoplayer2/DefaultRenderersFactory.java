// Stand-in for ExoPlayer's DefaultRenderersFactory (not served here): plain, keeps the extension renderer mode.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public final Context a;
    public int extensionRendererMode;

    public DefaultRenderersFactory(Context context) {
        this.a = context;
    }
}
