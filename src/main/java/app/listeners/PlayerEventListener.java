/*
 * Drives the movie preview when ExoPlayer reports the ready state. If playback is already running,
 * it fades the player view in over the backdrop. If the player is not set to play when ready, it
 * seeks to the middle of the media with the preset seek parameters. In either case it then calls
 * s(true) on the player. Every other event callback is empty.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lorretec.mooda.Activities.MovieActivity;

import java.util.List;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public final class PlayerEventListener implements Player.EventListener {
    public final MovieActivity activity;
    /**
     * Set to true by the only constructor, so the mid-point seek depends only on playWhenReady.
     */
    public final boolean autoSeek;

    public PlayerEventListener(MovieActivity activity) {
        this.activity = activity;
        this.autoSeek = true;
    }

    @Override
    @SuppressLint("SwitchIntDef")
    public void T(int state, boolean playWhenReady) {
        // 3: the player is ready
        if (state == 3) {
            MovieActivity movieActivity = activity;
            // The fade runs only if the player is already playing at the ready state; the view is
            // made visible before its alpha is animated to 1.
            if (movieActivity.player.isPlaying()) {
                movieActivity.playerView.setVisibility(View.VISIBLE);
                MovieActivity.continueLayout.animate().alpha(0F).setDuration(700L).setInterpolator(new DecelerateInterpolator());
                MovieActivity.backdropImage.animate().alpha(0F).setDuration(700L).setInterpolator(new DecelerateInterpolator());
                movieActivity.playerView.animate().alpha(1F).setDuration(700L).setInterpolator(new DecelerateInterpolator());
            }
            if (!playWhenReady & autoSeek) {
                // Half the reported duration: a 90000 ms item seeks to 45000 ms.
                long seekPosition = movieActivity.player.getDuration() / 2;
                SimpleExoPlayer player = movieActivity.player;
                SeekParameters mode = SeekParameters.c;
                player.i0();
                ExoPlayerImpl controller = player.d_3;
                // mode is preset above, so this fallback covers only a null SeekParameters.c.
                if (mode == null) {
                    mode = SeekParameters.DEFAULT;
                }
                // The seek parameters are replaced only when they differ, and only then is a
                // message carrying them posted through controller.h.w; equal values post nothing.
                if (!controller.seekParameters.equals(mode)) {
                    controller.seekParameters = mode;
                    controller.h.w.obtainMessage(5, mode).sendToTarget();
                }
                // The seek comes after the parameters are updated, so the new parameters are in
                // place for this seek.
                movieActivity.player.seekTo(seekPosition);
            }
            // Runs on every ready state, whether or not the seek happened.
            movieActivity.player.s(true);
        }
    }

    /**
     * This and the remaining callbacks satisfy Player.EventListener and do nothing.
     */
    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void d() {
    }

    @Override
    public final void onPositionDiscontinuity(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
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
    public final void onEvents(Player.Events events) {
    }

    @Override
    public final void w(boolean playWhenReady) {
    }

    @Override
    public final void onPlayerError(ExoPlaybackException exception) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
    }

    @Override
    public final void F(boolean loading) {
    }

    @Override
    public final void M(int playbackState) {
    }

    @Override
    public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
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
    public final void O(MediaMetadata error) {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void H(int repeatMode) {
    }
}
