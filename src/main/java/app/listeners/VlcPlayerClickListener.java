/*
 * Handles clicks on VLC player controls: action 0 toggles play and pause, and any other action
 * toggles subtitles, after which scheduleHideOverlay is called.
 */
package app.listeners;

import android.view.View;

import com.lorretec.mooda.Activities.VLCPlayer;

public final class VlcPlayerClickListener implements View.OnClickListener {
    public final int action;
    public final VLCPlayer player;

    public VlcPlayerClickListener(final VLCPlayer player, final int action) {
        this.action = action;
        this.player = player;
    }

    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        final VLCPlayer player = this.player;
        switch (action) {
            // Listed first, but this case handles every action other than 0.
            default: {
                // Toggle the subtitle track on or off
                final int visibility = player.subtitlesLine.getVisibility();
                // The subtitle line's visibility serves as the toggle state: INVISIBLE means off,
                // so GONE or VISIBLE counts as on and a click turns subtitles off.
                int newVisibility = View.INVISIBLE;
                final View subtitles;
                if (visibility == View.INVISIBLE) {
                    // Re-enables the track at selectedSubtitleTrack; the list must hold that index
                    // or get throws.
                    player.mediaPlayer.setSpuTrack(player.subtitleTracks.get(player.selectedSubtitleTrack).getId());
                    subtitles = player.subtitlesLine;
                    newVisibility = View.VISIBLE;
                } else {
                    // In libVLC an SPU track id of -1 disables subtitles.
                    player.mediaPlayer.setSpuTrack(-1);
                    subtitles = player.subtitlesLine;
                }
                subtitles.setVisibility(newVisibility);
                player.scheduleHideOverlay();
                return;
            }
            case 0: {
                player.togglePlayPause();
                return;
            }
        }
    }
}
