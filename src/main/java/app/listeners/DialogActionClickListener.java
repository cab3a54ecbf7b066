/*
 * Handles clicks in several dialogs, choosing the behaviour from the mode given at construction
 * and casting owner to match. Mode 0 is a channel player options menu, 1 is a movie sort choice, 2
 * restarts a VLC player from the start, and any other mode dismisses a guide update task's
 * progress dialog. owner must be the type its mode expects, or the cast throws ClassCastException.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Activities.VLCPlayer;
import com.lorretec.mooda.R;

import app.guide.GuideUpdateTask;

public final class DialogActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects which dialog this listener serves, and so fixes the type owner must have.
     */
    public final int mode;
    public final Object owner;

    public DialogActionClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                ChannelActivity channelActivity = (ChannelActivity) owner;
                // which is the clicked row: 0 to 2 open the video, audio or subtitle track picker,
                // passing the same number as the track kind; 3 opens the screen ratio list; 4
                // opens the parent password dialog; 5 toggles the clock. Any other row does
                // nothing.
                switch (which) {
                    case 0:
                        channelActivity.showTrackDialog(channelActivity.videoTracks, 0);
                        break;
                    case 1:
                        channelActivity.showTrackDialog(channelActivity.audioTracks, 1);
                        break;
                    case 2:
                        channelActivity.showTrackDialog(channelActivity.subtitleTracks, 2);
                        break;
                    case 3: {
                        AlertDialog.Builder builder = new AlertDialog.Builder(channelActivity);
                        // The current screenRatioIndex is pre-checked, and the pick goes to
                        // OptionChoiceListener in its mode 2.
                        builder.setSingleChoiceItems(channelActivity.getResources().getStringArray(R.array.vlc_screenratio_arraylist), channelActivity.screenRatioIndex, new OptionChoiceListener(channelActivity, 2));
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        break;
                    }
                    case 4:
                        channelActivity.showParentPasswordDialog();
                        break;
                    case 5:
                        // Writes the inverse of the current flag, then reads it back so
                        // clockEnabled holds the stored value, and shows or hides the clock layout
                        // to match.
                        channelActivity.generalPrefs.putBoolean("ClockScreen", !channelActivity.clockEnabled);
                        channelActivity.clockEnabled = channelActivity.generalPrefs.getBoolean("ClockScreen");
                        channelActivity.clockLayout.setVisibility(channelActivity.clockEnabled ? View.VISIBLE : View.GONE);
                        break;
                }
                break;
            case 1: {
                MovieActivity movieActivity = (MovieActivity) owner;
                // Resets currentIndex to 0 before re-filtering with the selected category, so the
                // reordered list starts from its first item.
                movieActivity.currentIndex = 0;
                // The chosen index is saved under MovieSortMode when modeSwitch is true, otherwise
                // under SeriesSortMode.
                MovieActivity.generalSettings.putInt(which, movieActivity.modeSwitch ? "MovieSortMode" : "SeriesSortMode");
                movieActivity.filterByCategory(movieActivity.selectedCategory);
                break;
            }
            case 2:
                VLCPlayer vlcPlayer = (VLCPlayer) owner;
                // Sets resumePosition to 0 before startPlayback, so the restart does not carry the
                // previous resume point.
                vlcPlayer.resumePosition = 0;
                vlcPlayer.startPlayback();
                break;
            default:
                ((GuideUpdateTask) owner).progressHelper.dismissDialog();
                break;
        }
    }
}
