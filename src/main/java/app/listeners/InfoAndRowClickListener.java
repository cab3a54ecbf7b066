/*
 * One listener class serves four kinds of view, chosen by mode when it is built. onClick casts
 * target to the type that mode needs, so a mismatch shows up only as a ClassCastException at click
 * time. Mode 2 reaches the channel activity through the holder's adapter. The default mode calls
 * back into the parental row's adapter with the row's lock icon and position.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.adapters.ChannelAdapter;
import app.adapters.ParentalAdapter;
import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Models.Channel;

/**
 * Clicks that close a dialog (0), show the plot (1), select a channel row (2) or toggle the
 * lock of a parental row (any other mode).
 */
public final class InfoAndRowClickListener implements View.OnClickListener {

    /**
     * Fixed for the listener's lifetime; every value other than 0, 1 and 2 takes the default
     * branch.
     */
    public final int mode;
    public final Object target;

    /**
     * mode fixes the type target must have: Dialog for 0, Context for 1, ChannelViewHolder for 2,
     * ParentalViewHolder for any other value.
     */
    public InfoAndRowClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                Dialog dialog = (Dialog) target;
                dialog.dismiss();
                return;
            case 1:
                // The plot shown is MovieActivity's static plot at click time, not one captured
                // when the listener was built.
                MovieActivity.showInfoDialog((Context) target, MovieActivity.plot);
                return;
            case 2:
                // A tap on the already selected row shows its info, otherwise it is played.
                ChannelAdapter.ChannelViewHolder holder = (ChannelAdapter.ChannelViewHolder) target;
                // The row is read before hideChannelView runs, and channelIndex is compared only
                // after that call.
                int row = holder.getAdapterPosition();
                // channelListener must be the ChannelActivity itself, or this cast throws.
                ChannelActivity activity = (ChannelActivity) holder.adapter.channelListener;
                activity.hideChannelView();
                if (activity.channelIndex == row) {
                    // The number shown is one-based, so row 0 is shown as "1".
                    activity.showChannelBanner(((Channel) ChannelActivity.currentChannels.get(row)).getStream_icon(), String.valueOf(row + 1),
                            ((Channel) ChannelActivity.currentChannels.get(row)).getName());
                } else {
                    activity.channelIndex = row;
                    activity.playChannel();
                }
                // Set on both paths, so focus follows the tapped row whether it was shown or
                // played.
                ChannelAdapter.focusedPosition = holder.getAdapterPosition();
                return;
            default:
                ParentalAdapter.ParentalViewHolder parentalHolder = (ParentalAdapter.ParentalViewHolder) target;
                // The position is read at click time, so a toggle follows later changes to the
                // list.
                parentalHolder.adapter.toggleLock(parentalHolder.lockIcon, parentalHolder.getAdapterPosition());
                return;
        }
    }
}
