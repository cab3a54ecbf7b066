/*
 * Turns a click into one ChannelActivity action picked by the kind fixed at construction: kind 0
 * opens the main menu, 1 opens number input, 2 calls navigateChannel(1), and any other kind either
 * moves to category 0 in fullscreen or lowers the volume.
 */
package app.listeners;

import android.os.Build;
import android.view.View;

import com.lorretec.mooda.Activities.ChannelActivity;

public final class ChannelClickListener implements View.OnClickListener {

    public final ChannelActivity activity;
    public final int kind;

    public ChannelClickListener(ChannelActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                activity.showMainMenu();
                break;
            }
            case 1: {
                activity.showNumberInput(7);
                break;
            }
            case 2: {
                activity.navigateChannel(1);
                break;
            }
            default: {
                // Outside fullscreen the volume drops by one step only when isNoOverlayVisible()
                // returns true; otherwise the click does nothing.
                if (!activity.isFullscreenChannel()) {
                    // Fire TV devices skip the volume change
                    if (Build.MODEL.contains("AFT") | !activity.isNoOverlayVisible())
                        break;
                    activity.adjustVolume(-1);
                } else {
                    activity.navigateCategory(0);
                }
            }
        }
    }
}
