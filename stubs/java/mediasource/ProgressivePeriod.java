// Stand-in for ExoPlayer's ProgressiveMediaPeriod under its renamed name (not served here): plain.
package mediasource;

import extractor.SeekMap;

public class ProgressivePeriod {
    public SeekMap seekMap;
    public Object icyHeaders;
    public long durationUs;
    public long length;
    public boolean isLive;
    public int dataType;
    public Object listener;
    public boolean prepared;

    /**
     * Empty here; in ExoPlayer it builds the tracks and reports the period prepared.
     */
    public void maybeFinishPrepare() {
    }
}
