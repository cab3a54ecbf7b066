/*
 * Routes clicks to ChannelActivity by the index fixed at construction. Indexes 0 and 1 pass 4 and
 * 8 to showNumberInput, 2 shows the current channel in fullscreen, and every other index passes 1.
 */
package app.listeners;

import android.view.View;

import com.lorretec.mooda.Activities.ChannelActivity;

public final class ChannelNavListener implements View.OnClickListener {
    private final int index;
    private final ChannelActivity activity;

    public ChannelNavListener(ChannelActivity activity, int index) { this.index = index; this.activity = activity; }

    @Override
    public void onClick(android.view.View view) {
        ChannelActivity activity = this.activity;

        switch (index) {
            case 0:
                activity.showNumberInput(4);
                break;
            case 1:
                activity.showNumberInput(8);
                break;
            case 2:
                // channelIndex is read at click time, so it follows any channel change made after
                // the listener was created.
                activity.setChannelFullscreen(activity.channelIndex);
                break;
            default:
                activity.showNumberInput(1);
                break;
        }
    }
}
