/*
 * Stores the chosen dialog index as both aspectRatioMode and trackOffset of the VLCPlayer, lays
 * out the video again, then closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lorretec.mooda.Activities.VLCPlayer;

/**
 * Applies the chosen aspect ratio mode in {@link VLCPlayer}.
 */
public final class PlayerChoiceListener implements DialogInterface.OnClickListener {

    public final VLCPlayer player;

    public PlayerChoiceListener(VLCPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VLCPlayer activity = player;
        activity.aspectRatioMode = which;
        activity.trackOffset = which;
        activity.adjustVideoLayout();
        dialog.dismiss();
    }
}
