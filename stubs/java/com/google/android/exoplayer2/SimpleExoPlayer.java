// Stand-in for ExoPlayer's SimpleExoPlayer (not served here): plain renderer; keeps its media items, state and
// listeners, and tells the listeners of state changes on the main thread. It decodes and draws nothing.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.AudioTrack;
import android.view.Surface;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player, playback.VideoPlayer {
    public AudioTrack s;
    public final NoisyManager m = new NoisyManager();
    public final StreamVolumeManager o;
    public final FocusManager n_2 = new FocusManager();
    public final AnalyticsCollector l = new AnalyticsCollector();
    public final ExoPlayerImpl d_3 = new ExoPlayerImpl(l);
    public Surface u;
    public List<Object> E = new ArrayList<>();
    /** Unknown (C.TIME_UNSET) until something sets it. */
    public long duration = -9223372036854775807L;
    private List<MediaItem> mediaItems = new ArrayList<>();
    private boolean playWhenReady;
    private int playbackState = 1;
    private long position;

    public SimpleExoPlayer(Builder builder) {
        o = new StreamVolumeManager(builder.a.getApplicationContext());
    }

    public void setMediaItems(List<MediaItem> items) {
        mediaItems = new ArrayList<>(items);
        position = 0;
    }

    /**
     * Moves straight from idle to ready, or to ended when there are no items, with no buffering
     * state between, whereas ExoPlayer buffers first.
     */
    public void prepare() {
        if (playbackState == 1) {
            setState(mediaItems.isEmpty() ? 4 : 3);
        }
    }

    public void s(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyListeners();
        }
    }

    public void g0() {
        setState(1);
    }

    /**
     * Only stores the position, clamped at zero, and tells no listener, whereas ExoPlayer seeks on
     * its playback thread and reports a discontinuity.
     */
    public void seekTo(long positionMs) {
        position = Math.max(0L, positionMs);
    }

    /** verifyApplicationThread */
    public void i0() {
    }

    /** removeSurfaceCallbacks */
    public void b0() {
    }

    public boolean isPlaying() {
        return playWhenReady && playbackState == 3;
    }

    @Override
    public player.Timeline getCurrentTimeline() {
        return new player.Timeline();
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyListeners();
        }
    }

    // Posted, as the real player does, so listeners added right after prepare hear it; release drops it.
    private void notifyListeners() {
        final int state = playbackState;
        final boolean ready = playWhenReady;
        d_3.f.post(() -> {
            d_3.i.queueEvent(-1, listener -> ((Player.EventListener) listener).T(state, ready));
            d_3.i.flushEvents();
        });
    }

    public static final class NoisyManager {
        public void a() {
        }
    }

    public static final class FocusManager {
        public Object c;

        public void a() {
        }
    }

    public static final class Builder {
        public final Context a;
        public final DefaultRenderersFactory b;
        public com.google.android.exoplayer2.source.DefaultMediaSourceFactory e;
        public boolean s;

        public Builder(Context context, DefaultRenderersFactory renderersFactory) {
            this.a = context;
            this.b = renderersFactory;
        }
    }
}
