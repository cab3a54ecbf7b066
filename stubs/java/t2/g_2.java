// Stand-in for an ExoPlayer AnalyticsCollector listener lambda (not served here): plain.
package t2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class g_2 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime a;
    public final int b;

    public g_2(AnalyticsListener.EventTime eventTime, int kind) {
        this.a = eventTime;
        this.b = kind;
    }

    /**
     * Empty; ExoPlayer's event invokes the listener here.
     */
    @Override
    public void b(Object listener) {
    }
}
