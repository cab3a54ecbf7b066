/*
 * Handles a choice in a list dialog. Mode 0 loads the chosen image URL from a list into the movie
 * backdrop with Glide. Any other mode sets the VLC player's playback rate from a string array of
 * speeds, records the row and closes the dialog.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;

import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Activities.VLCPlayer;
import com.lorretec.mooda.R;

import java.util.List;

public final class ItemSelectClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Context context;
    /**
     * A List of URL strings in mode 0, a String array of speeds in any other mode.
     */
    public final Object data;

    public ItemSelectClickListener(Context context, Object data, int mode) {
        this.mode = mode;
        this.context = context;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                List values = (List) data;
                // The values list must line up with the dialog's items, because which indexes
                // both.
                com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = com.bumptech.glide.Glide.with(context).load((String) values.get(which));
                // centerCrop scales the image to fill the view; if the load fails, the
                // bg_backdrop_not drawable is shown instead.
                request.centerCrop().error(R.drawable.bg_backdrop_not).into(MovieActivity.backdropImage);
                break;
            default: {
                VLCPlayer vlcPlayer = (VLCPlayer) context;
                String[] speeds = (String[]) data;
                // Row 3 always gives a rate of 1.0, whatever its label. Other rows are parsed as
                // floats, so an entry of "1.5" gives 1.5, and a non-numeric entry throws
                // NumberFormatException.
                vlcPlayer.mediaPlayer.setRate(Float.parseFloat(which == 3 ? "1.0" : speeds[which]));
                // Stored so the next speed dialog pre-checks this row.
                vlcPlayer.trackSelection = which;
                dialog.dismiss();
                break;
            }
        }
    }
}
