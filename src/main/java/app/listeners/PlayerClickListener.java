/*
 * Serves several player controls, picking its action from the type given at construction. Type 0
 * clears the seek target, resumes, and starts playback if stopped; type 1 toggles the overlay
 * together with the system bars. Any other type moves on to the next episode.
 */
package app.listeners;

import android.view.View;

import com.lorretec.mooda.Activities.VLCPlayer;
import com.lorretec.mooda.R;

public final class PlayerClickListener implements View.OnClickListener {

    private final int type;
    private final VLCPlayer player;

    public PlayerClickListener(final VLCPlayer activity, final int type) {
        this.type = type;
        player = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (type) {
            case 0: {
                player.seekTarget = 0L;
                player.resumePlayback();
                // Only when not already playing is the overlay hide scheduled, playback started,
                // the icon switched to pause and the button given focus.
                if (!player.mediaPlayer.isPlaying()) {
                    player.scheduleHideOverlay();
                    player.mediaPlayer.play();
                    player.playPauseButton.setImageDrawable(player.getResources().getDrawable(R.drawable.key_player_pause));
                    player.playPauseButton.requestFocus();
                }
                break;
            }
            case 1: {
                // The system bars show with the overlay and hide with it.
                if (player.overlay.getVisibility() == View.GONE) {
                    player.overlay.setVisibility(View.VISIBLE);
                    player.showSystemBars();
                } else {
                    player.overlay.setVisibility(View.GONE);
                    player.hideSystemBars();
                }
                break;
            }
            default: {
                player.playNextEpisode();
                break;
            }
        }
    }
}
