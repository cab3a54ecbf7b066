// Stand-in for ExoPlayer's Player and its nested types (not served here): plain.
package s2;

import java.util.List;

public interface s0_2 {
    final class a_2 {
    }

    final class c_2 {
        public final s4.h a;

        public c_2(s4.h flags) {
            this.a = flags;
        }
    }

    final class e_2 {
    }

    /** Player.EventListener; names and parameters as the shrinker left them. */
    interface b_2 {
        void T(int playbackState, boolean playWhenReady);
        void L(r0_2 playbackParameters);
        void d();
        void h0(int reason, e_2 oldPosition, e_2 newPosition);
        void A(int state);
        void y(int repeatMode, boolean shuffleModeEnabled);
        void l0(boolean loading);
        void m(int reason);
        void d0(c_2 events);
        void w(boolean playWhenReady);
        void u(n error);
        void r(a_2 commands);
        void F(boolean loading);
        void M(int playbackState);
        void D(v3.k0_2 trackGroups, p4.j_2 trackSelections);
        void q(g0_2 mediaItem, int reason);
        void c();
        void c0();
        void p(List cues);
        void O(h0_2 metadata);
        void b();
        void H(int repeatMode);
    }
}
