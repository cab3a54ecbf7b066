// Stand-in for ExoPlayer's AnalyticsListener under its renamed name (not served here).
package analytics;

public interface AnalyticsListener {
}
