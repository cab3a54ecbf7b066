// Stand-in for ExoPlayer's VideoRendererEventListener under its renamed name (not served here).
package video;

import decoder.DecoderCounters;
import decoder.DecoderReport;
import com.google.android.exoplayer2.Format;

public interface VideoEventListener {
    void onDecoderReport(DecoderReport counters);
    void onFormatChangeStarted();
    void onVideoInputFormatChanged(Format format, DecoderCounters counters);

    class Dispatcher {
        public VideoEventListener listener;
    }
}
