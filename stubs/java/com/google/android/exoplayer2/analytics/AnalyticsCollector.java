// Stand-in for ExoPlayer's AnalyticsCollector (not served here): plain, keeps event times and listeners.
package com.google.android.exoplayer2.analytics;

import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.HandlerWrapper;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.HashMap;
import java.util.Map;

import mediasource.MediaSource;
import player.Timeline;

public class AnalyticsCollector {
    public final Map<Integer, AnalyticsListener.EventTime> eventTimes = new HashMap<>();
    public final ListenerSet listeners = new ListenerSet();
    public final HandlerWrapper handler = new HandlerWrapper(Looper.getMainLooper());
    public Player player;
    public final PeriodTracker periodTracker = new PeriodTracker();

    public AnalyticsListener.EventTime generateCurrentPlayerMediaPeriodEventTime() {
        return new AnalyticsListener.EventTime();
    }

    public void sendEvent(AnalyticsListener.EventTime eventTime, int eventFlag, ListenerSet.Event event) {
        eventTimes.put(eventFlag, eventTime);
        listeners.queueEvent(eventFlag, event);
        listeners.flushEvents();
    }

    /** MediaPeriodQueueTracker */
    public static final class PeriodTracker {
        public Object periodQueue;
        public MediaSource.PeriodId playingPeriod;
        public MediaSource.PeriodId readingPeriod;
        public MediaSource.PeriodId currentPeriod;
        public final Timeline.Period period = new Timeline.Period();

        /**
         * Always gives the playing period, whereas ExoPlayer works out the current period from the
         * player's timeline and the period queue.
         */
        public static MediaSource.PeriodId findCurrentPeriod(Player player, Object periodQueue, MediaSource.PeriodId playingPeriod, Timeline.Period period) {
            return playingPeriod;
        }

        public void updateTimelines(Timeline timeline) {
        }
    }
}
