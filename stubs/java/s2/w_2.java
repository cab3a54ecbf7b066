// Stand-in for ExoPlayer's ExoPlayerImpl (not served here): plain, keeps its listeners, playback info and seek parameters.
package s2;

import android.os.Looper;

public final class w_2 {
    public final Internal h = new Internal();
    public final s4.m_2 i = new s4.m_2();
    public final s4.i_2 f = new s4.i_2(Looper.getMainLooper());
    public final t2.u_2 o;
    public final BandwidthMeter q = new BandwidthMeter();
    public q0 E = new q0();
    public z0_2 A = z0_2.d;

    public w_2(t2.u_2 analyticsCollector) {
        this.o = analyticsCollector;
    }

    public void X(s0_2.b_2 listener) {
        i.add(listener);
    }

    /** ExoPlayerImplInternal: releases at once. */
    public static final class Internal {
        public final s4.i_2 w = new s4.i_2(Looper.getMainLooper());

        public boolean z() {
            return true;
        }
    }

    public static final class BandwidthMeter {
        public void a(Object eventListener) {
        }
    }
}
