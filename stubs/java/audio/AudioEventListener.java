// Stand-in for ExoPlayer's AudioRendererEventListener under its renamed name (not served here).
package audio;

import decoder.DecoderCounters;
import com.google.android.exoplayer2.Format;

public interface AudioEventListener {
    void onAudioError(Exception error);
    void onFormatChangeStarted();
    void onAudioInputFormatChanged(Format format, DecoderCounters counters);

    /** EventDispatcher */
    class Dispatcher {
        public AudioEventListener listener;
    }
}
