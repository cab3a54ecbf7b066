/*
 * Dispatches dialog clicks to one of three activities by mode. Mode 0 shows a progress dialog and
 * reloads the live channels; mode 1 cancels the dialog and leaves the parental control screen; any
 * other mode treats owner as a VLC player and runs its options menu. owner must match the activity
 * type its mode expects, or the cast throws.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import androidx.appcompat.app.AppCompatActivity;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Activities.ParentalControlActivity;
import com.lorretec.mooda.Activities.VLCPlayer;
import com.lorretec.mooda.R;

public final class DialogModeClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AppCompatActivity owner;

    public DialogModeClickListener(AppCompatActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                ChannelActivity channelActivity = (ChannelActivity) owner;
                // This listener keeps no reference to the progress dialog it creates and shows.
                ProgressDialog progressDialog = new ProgressDialog(channelActivity);
                progressDialog.setMessage(channelActivity.getString(R.string.update_channellist_message));
                progressDialog.show();
                channelActivity.streamRepository.loadLiveChannels();
                break;
            case 1: {
                ParentalControlActivity parentalControlActivity = (ParentalControlActivity) owner;
                // The dialog is cancelled before onBackPressed, so it is closed by the time the
                // activity goes back.
                dialog.cancel();
                parentalControlActivity.onBackPressed();
                break;
            }
            default: {
                VLCPlayer vlcPlayer = (VLCPlayer) owner;
                // Rows 0 to 2 open the video, audio or subtitle track picker; 3 opens the playback
                // speed list; 4 opens the screen ratio list; 5 fetches stream info for the current
                // url. Any other row does nothing.
                switch (which) {
                    case 0:
                        vlcPlayer.showTrackDialog(vlcPlayer.videoTracks, 0);
                        break;
                    case 1:
                        vlcPlayer.showTrackDialog(vlcPlayer.audioTracks, 1);
                        break;
                    case 2:
                        vlcPlayer.showTrackDialog(vlcPlayer.subtitleTracks, 2);
                        break;
                    case 3: {
                        AlertDialog.Builder builder = new AlertDialog.Builder(vlcPlayer);
                        // The same items array is handed to ItemSelectClickListener, which parses
                        // the picked entry as the playback rate.
                        String[] items = vlcPlayer.getResources().getStringArray(R.array.vlc_playbackspeed_arraylist);
                        // trackSelection is pre-checked as the current speed row, and
                        // ItemSelectClickListener in mode 1 writes the new row back into it.
                        builder.setSingleChoiceItems(items, vlcPlayer.trackSelection, new ItemSelectClickListener(vlcPlayer, items, 1));
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        break;
                    }
                    case 4: {
                        AlertDialog.Builder builder = new AlertDialog.Builder(vlcPlayer);
                        // trackOffset is used here as the pre-checked screen ratio row.
                        builder.setSingleChoiceItems(vlcPlayer.getResources().getStringArray(R.array.vlc_screenratio_arraylist), vlcPlayer.trackOffset, new PlayerChoiceListener(vlcPlayer));
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        break;
                    }
                    case 5:
                        // Starts a new StreamInfoTask, an inner class of VLCPlayer, with the
                        // player's url as its argument.
                        vlcPlayer.new StreamInfoTask().execute(vlcPlayer.url);
                        break;
                }
                break;
            }
        }
    }
}
