// Stand-in for ExoPlayer's AnalyticsCollector under its renamed name (not served here): plain.
package analytics;

import mediasource.MediaSource;
import player.Player;
import player.Timeline;

public class AnalyticsCollector {
    public Player player;
    public final PeriodTracker periodTracker = new PeriodTracker();

    /** MediaPeriodQueueTracker */
    public static final class PeriodTracker {
        public Object periodQueue;
        public MediaSource.PeriodId playingPeriod;
        public MediaSource.PeriodId readingPeriod;
        public MediaSource.PeriodId currentPeriod;
        public final Timeline.Period period = new Timeline.Period();

        public static MediaSource.PeriodId findCurrentPeriod(Player player, Object periodQueue, MediaSource.PeriodId playingPeriod, Timeline.Period period) {
            return playingPeriod;
        }

        public void updateTimelines(Timeline timeline) {
        }
    }
}
