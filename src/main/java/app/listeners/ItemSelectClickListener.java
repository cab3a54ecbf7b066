package app.listeners;

import android.content.Context;
import android.content.DialogInterface;

import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Activities.VLCPlayer;
import com.lorretec.mooda.R;

import java.util.List;

/**
 * Mode 0: `data` is a List of image URLs loaded into the backdrop. Any other mode: `data` is the
 * speed labels and `context` a VLCPlayer.
 */
public final class ItemSelectClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Context context;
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
                k2.a_2 request = com.bumptech.glide.b_2.c(context).b(context).m((String) values.get(which));
                ((com.bumptech.glide.k_2) ((com.bumptech.glide.k_2) request.r(b2.m_2.c, new b2.i_2())).e(R.drawable.bg_backdrop_not)).z(MovieActivity.backdropImage);
                break;
            default: {
                VLCPlayer vlcPlayer = (VLCPlayer) context;
                String[] speeds = (String[]) data;
                // Row 3 always sets rate 1.0, whatever its label says. Other labels must parse as
                // floats, or this throws NumberFormatException.
                vlcPlayer.mediaPlayer.setRate(Float.parseFloat(which == 3 ? "1.0" : speeds[which]));
                // Saved so the speed dialog preselects this row next time.
                vlcPlayer.trackSelection = which;
                dialog.dismiss();
                break;
            }
        }
    }
}
