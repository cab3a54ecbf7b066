// Stand-in for ExoPlayer's ExoPlayerImpl (not served here): plain, keeps its listeners, playback info and seek parameters.
package com.google.android.exoplayer2;

import android.os.Looper;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.util.HandlerWrapper;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ExoPlayerImpl {
    public final Internal h = new Internal();
    public final ListenerSet i = new ListenerSet();
    public final HandlerWrapper f = new HandlerWrapper(Looper.getMainLooper());
    public final AnalyticsCollector o;
    public final BandwidthMeter q = new BandwidthMeter();
    public PlaybackInfo E = new PlaybackInfo();
    public SeekParameters seekParameters = SeekParameters.DEFAULT;

    public ExoPlayerImpl(AnalyticsCollector analyticsCollector) {
        this.o = analyticsCollector;
    }

    public void addListener(Player.EventListener listener) {
        i.add(listener);
    }

    /** ExoPlayerImplInternal: releases at once. */
    public static final class Internal {
        public final HandlerWrapper w = new HandlerWrapper(Looper.getMainLooper());

        /**
         * Returns true without waiting, whereas ExoPlayer's internal release blocks on the
         * playback thread until it finishes or times out.
         */
        public boolean z() {
            return true;
        }
    }

    public static final class BandwidthMeter {
        public void a(Object eventListener) {
        }
    }
}
