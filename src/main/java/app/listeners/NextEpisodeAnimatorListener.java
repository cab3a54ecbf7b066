/*
 * Connects the card's animator to the player; only onAnimationEnd is overridden, so start and
 * repeat do nothing here. Android also calls onAnimationEnd after a cancel, so a cancelled fill
 * still reaches playNextEpisode.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorretec.mooda.Activities.VLCPlayer;

/**
 * Plays the next episode when the fill animation of the next-episode card ends. playNextEpisode does
 * nothing if the card was already used or hidden.
 */
public final class NextEpisodeAnimatorListener extends AnimatorListenerAdapter {
    public final VLCPlayer player;

    public NextEpisodeAnimatorListener(VLCPlayer player) {
        this.player = player;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        player.playNextEpisode();
    }
}
