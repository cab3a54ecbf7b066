// Stand-in for ExoPlayer's SimpleExoPlayer (not served here): plain renderer; keeps its media items, state and
// listeners, and tells the listeners of state changes on the main thread. It decodes and draws nothing.
package s2;

import android.content.Context;
import android.media.AudioTrack;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class a1_2 implements s0_2, playback.VideoPlayer {
    public AudioTrack s;
    public final NoisyManager m = new NoisyManager();
    public final b1_2 o;
    public final FocusManager n_2 = new FocusManager();
    public final t2.u_2 l = new t2.u_2();
    public final w_2 d_3 = new w_2(l);
    public Surface u;
    public List<Object> E = new ArrayList<>();
    /** Unknown (C.TIME_UNSET) until something sets it. */
    public long duration = -9223372036854775807L;
    private List<g0_2> mediaItems = new ArrayList<>();
    private boolean playWhenReady;
    private int playbackState = 1;
    private long position;

    public a1_2(a_2 builder) {
        o = new b1_2(builder.a.getApplicationContext());
    }

    public void d0(List<g0_2> items) {
        mediaItems = new ArrayList<>(items);
        position = 0;
    }

    public void d() {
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

    public void U(long positionMs) {
        position = Math.max(0L, positionMs);
    }

    public void i0() {
    }

    public void b0() {
    }

    public boolean isPlaying() {
        return playWhenReady && playbackState == 3;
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
        d_3.f.d(() -> {
            d_3.i.b(-1, listener -> ((s0_2.b_2) listener).T(state, ready));
            d_3.i.a();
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

    public static final class a_2 {
        public final Context a;
        public final m_2 b;
        public v3.h e;
        public boolean s;

        public a_2(Context context, m_2 renderersFactory) {
            this.a = context;
            this.b = renderersFactory;
        }
    }
}
