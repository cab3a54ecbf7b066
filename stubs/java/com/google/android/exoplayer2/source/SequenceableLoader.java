// Stand-in for ExoPlayer's SequenceableLoader (not served here): plain.
package com.google.android.exoplayer2.source;

public interface SequenceableLoader {
    interface Callback {
        void onContinueLoadingRequested(Object source);
    }
}
