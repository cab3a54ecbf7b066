// Stand-in for an ExoPlayer holder of the analytics collector under its renamed name (not served here): plain.
package player;

public class AnalyticsBridge {
    public com.google.android.exoplayer2.analytics.AnalyticsCollector analyticsCollector;
}
