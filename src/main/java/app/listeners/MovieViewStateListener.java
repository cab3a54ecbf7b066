/*
 * Reacts to state changes from a YouWebPlayer on the movie screen. States -1 and 4 release the
 * player. State 2 hides the player view, fades out the continue layout and the backdrop, and fades
 * in the video view. Any other state is ignored.
 */
package app.listeners;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lorretec.mooda.Activities.MovieActivity;

import app.media.YouWebPlayer;

public final class MovieViewStateListener implements YouWebPlayer.Listener {
    public final MovieActivity activity;

    public MovieViewStateListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int state) {
        MovieActivity movieActivity = activity;
        switch (state) {
            case -1:
            case 4:
                activity.releasePlayer();
                break;

            case 2:
                movieActivity.playerView.setVisibility(View.GONE);
                // All three fades last 700 ms with deceleration, so they run together: the
                // backdrop and continue layout reach alpha 0 as the video view reaches 1.
                MovieActivity.continueLayout.animate().alpha(0F).setDuration(700L).setInterpolator(new DecelerateInterpolator());
                MovieActivity.backdropImage.animate().alpha(0F).setDuration(700L).setInterpolator(new DecelerateInterpolator());
                movieActivity.videoView.animate().alpha(1F).setDuration(700L).setInterpolator(new DecelerateInterpolator());
                break;
        }
    }
}
