/*
 * Maps clicks to ChannelActivity actions by the index set at construction. Indexes 0 and 1 pass 5
 * and 9 to showNumberInput, 2 calls navigateChannel with 0, and every other index passes 2.
 */
package app.listeners;

import android.view.View;

import com.lorretec.mooda.Activities.ChannelActivity;

public final class ChannelOptionListener implements View.OnClickListener {
    private final int index;
    private final ChannelActivity activity;

    public ChannelOptionListener(ChannelActivity activity, int index) { this.index = index; this.activity = activity; }

    @Override
    public void onClick(android.view.View view) {
        ChannelActivity activity = this.activity;

        switch (index) {
            case 0:
                activity.showNumberInput(5);
                break;
            case 1:
                activity.showNumberInput(9);
                break;
            case 2:
                activity.navigateChannel(0);
                break;
            default:
                // Any index outside 0 to 2, including negative ones, takes this branch.
                activity.showNumberInput(2);
                break;
        }
    }
}
