/*
 * Dispatches toolbar clicks on ChannelActivity by the index set at construction. Index 0 passes 6
 * to showNumberInput, 1 calls handleBack, 2 depends on whether a channel is fullscreen, and any
 * other index passes 3.
 */
package app.listeners;

import android.os.Build;
import android.view.View;

import com.lorretec.mooda.Activities.ChannelActivity;

public final class ChannelToolbarListener implements View.OnClickListener {
    private final int index;
    private final ChannelActivity activity;

    public ChannelToolbarListener(ChannelActivity activity, int index) { this.index = index; this.activity = activity; }

    @Override
    public void onClick(View view) {
        ChannelActivity activity = this.activity;

        switch (index) {
            case 0:
                activity.showNumberInput(6);
                break;
            case 1:
                activity.handleBack();
                break;
            case 2:
                // Outside fullscreen, adjustVolume(1) runs only when the model name lacks "AFT"
                // and isNoOverlayVisible is true. In fullscreen, navigateCategory(1) runs instead.
                if (!activity.isFullscreenChannel()) {
                    boolean shouldUseTV = Build.MODEL.contains("AFT");
                    // The non-short-circuit & evaluates both sides, so isNoOverlayVisible is
                    // called even on models containing "AFT".
                    if (!shouldUseTV & activity.isNoOverlayVisible()) {
                        activity.adjustVolume(1);
                    }
                } else {
                    activity.navigateCategory(1);
                }
                break;
            default:
                activity.showNumberInput(3);
                break;
        }
    }
}
