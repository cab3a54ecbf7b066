/*
 * Dispatches a dialog choice according to the mode fixed at construction. For modes 0 to 2 the
 * owner is cast to ChannelActivity, and for any other mode to VLCPlayer, so an owner of the wrong
 * type throws ClassCastException. Mode 0 passes the chosen index to openHelpOrSettings.
 */
package app.listeners;

import android.content.DialogInterface;
import androidx.appcompat.app.AppCompatActivity;

import app.adapters.ChannelAdapter;
import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Activities.VLCPlayer;

/**
 * Option dialogs of {@link ChannelActivity} (modes 0 to 2) and {@link VLCPlayer} (any other mode).
 */
public final class OptionChoiceListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final AppCompatActivity owner;

    public OptionChoiceListener(AppCompatActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OptionChoiceListener listener = this;
        int mode = listener.mode;
        AppCompatActivity owner = listener.owner;
        switch (mode) {
        case 0:
            ChannelActivity mainActivity = (ChannelActivity)owner;
            mainActivity.openHelpOrSettings(which);
            return;

        // Switch to the chosen category.
        case 1:
            mainActivity = (ChannelActivity)owner;
            mainActivity.categoryIndex = which;
            // -1 marks no channel; both indexes are reset before loadCategory is called.
            mainActivity.channelIndex = -1;
            ChannelAdapter.focusedPosition = -1;
            mainActivity.loadCategory(which);
            return;

        // Store and apply the chosen screen ratio.
        case 2:
            mainActivity = (ChannelActivity)owner;
            mainActivity.screenRatioMode = which;
            mainActivity.screenRatioIndex = which;
            // Saved under ScreenRatioIndex; in this putInt the value comes first and the key
            // second.
            mainActivity.mediaPrefs.putInt(which, "ScreenRatioIndex");
            mainActivity.applyVideoLayout();
            dialog.dismiss();
            return;

        default:
            VLCPlayer player = (VLCPlayer)owner;
            // The chosen index is ignored, and any item restarts playback.
            player.startPlayback();
            return;
        }
    }
}
