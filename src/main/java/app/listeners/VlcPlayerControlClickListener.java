/*
 * Handles clicks on VLC player controls: action 0 closes the player activity, 1 opens the menu
 * dialog, and any other value seeks forward.
 */
package app.listeners;

import android.view.View;

import com.lorretec.mooda.Activities.VLCPlayer;

public final class VlcPlayerControlClickListener implements View.OnClickListener {
    public final int action;
    public final VLCPlayer player;

    public VlcPlayerControlClickListener(final VLCPlayer player, final int action) {
        this.action = action;
        this.player = player;
    }

    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        final VLCPlayer player = this.player;
        switch (action) {
            case 0: {
                player.finish();
                return;
            }
            case 1: {
                player.showMenuDialog();
                return;
            }
            default: {
                // Seeking is ignored until the playback time passes 0.
                if (player.mediaPlayer.getTime() > 0L) {
                    // seekOffset grows by 5 on each click and the running total is passed, so from
                    // 0 successive clicks pass 5, 10, 15; it is not reset here.
                    player.seekBy(player.seekOffset += 5L);
                }
                return;
            }
        }
    }
}
