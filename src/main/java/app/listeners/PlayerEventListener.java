package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lorretec.mooda.Activities.MovieActivity;

import java.util.List;

public final class PlayerEventListener implements s2.s0_2.b_2 {
    public final MovieActivity activity;
    public final boolean autoSeek;

    public PlayerEventListener(MovieActivity activity) {
        this.activity = activity;
        // Always true, so the seek below depends only on playWhenReady.
        this.autoSeek = true;
    }

    @Override
    @SuppressLint("SwitchIntDef")
    public void T(int state, boolean playWhenReady) {
        // 3: the player is ready
        if (state == 3) {
            MovieActivity movieActivity = activity;
            // The player view fades in only if playback has already begun.
            if (movieActivity.player.isPlaying()) {
                movieActivity.playerView.setVisibility(View.VISIBLE);
                MovieActivity.continueLayout.animate().alpha(0F).setDuration(700L).setInterpolator(new DecelerateInterpolator());
                MovieActivity.backdropImage.animate().alpha(0F).setDuration(700L).setInterpolator(new DecelerateInterpolator());
                movieActivity.playerView.animate().alpha(1F).setDuration(700L).setInterpolator(new DecelerateInterpolator());
            }
            // A ready state without playWhenReady jumps to the middle. Duration 120000 gives seek
            // position 60000.
            if (!playWhenReady & autoSeek) {
                long seekPosition = movieActivity.player.getDuration() / 2;
                s2.a1_2 player = movieActivity.player;
                s2.z0_2 mode = s2.z0_2.c;
                player.i0();
                s2.w_2 controller = player.d_3;
                // mode is preset above, so this fallback covers only a null s2.z0_2.c.
                if (mode == null) {
                    mode = s2.z0_2.d;
                }
                // Changes the controller's mode and posts message 5 only when it differs, which
                // avoids redundant posts.
                if (!controller.A.equals(mode)) {
                    controller.A = mode;
                    controller.h.w.j(5, mode).a();
                }
                movieActivity.player.U(seekPosition);
            }
            // Called on every ready state, whether or not a seek happened.
            movieActivity.player.s(true);
        }
    }

    @Override
    public final void L(s2.r0_2 playbackParameters) {
    }

    @Override
    public final void d() {
    }

    @Override
    public final void h0(int reason, s2.s0_2.e_2 oldPosition, s2.s0_2.e_2 newPosition) {
    }

    @Override
    public final void A(int state) {
    }

    @Override
    public final void y(int repeatMode, boolean shuffleModeEnabled) {
    }

    @Override
    public final void l0(boolean loading) {
    }

    @Override
    public final void m(int reason) {
    }

    @Override
    public final void d0(s2.s0_2.c_2 state) {
    }

    @Override
    public final void w(boolean playWhenReady) {
    }

    @Override
    public final void u(s2.n exception) {
    }

    @Override
    public final void r(s2.s0_2.a_2 position) {
    }

    @Override
    public final void F(boolean loading) {
    }

    @Override
    public final void M(int playbackState) {
    }

    @Override
    public final void D(v3.k0_2 trackGroups, p4.j_2 trackSelections) {
    }

    @Override
    public final void q(s2.g0_2 mediaItem, int reason) {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void c0() {
    }

    @Override
    public final void p(List cues) {
    }

    @Override
    public final void O(s2.h0_2 error) {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void H(int repeatMode) {
    }
}
