/*
 * Treats seek bar progress as a percentage of VLC's fractional position: a user move to 25 sets
 * the position to 0.25. In timeshift mode, each progress change also reschedules hiding the
 * overlay.
 */
package app.listeners;

import android.widget.SeekBar;

import com.lorretec.mooda.Activities.VLCPlayer;

public final class VLCPlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VLCPlayer player;

    public VLCPlayerSeekListener(VLCPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (player.timeshift) {
            player.scheduleHideOverlay();
        }

        // A user move to 0 is ignored, so dragging to the very start sets no position.
        if (fromUser & (progress != 0))
            player.mediaPlayer.setPosition((float) progress / (float) 100);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
