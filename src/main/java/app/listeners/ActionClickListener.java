/*
 * Handles clicks on four kinds of screens, choosing the action from kind and casting target to the
 * type that action needs. Kind 0 opens the help screen from the login screen, kind 1 flips
 * allSwitch on the parental control screen, kind 2 starts a speed test, and any other kind toggles
 * the lock of a parental list row. Kind 1 and the default act only when AppConfig.isTablet reports
 * true for their context. A target that does not match its kind fails with ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.lorretec.mooda.Activities.HelpActivity;
import com.lorretec.mooda.Activities.LoginActivity;
import com.lorretec.mooda.Activities.ParentalControlActivity;
import com.lorretec.mooda.Activities.SpeedTestActivity;
import com.lorretec.mooda.R;
import app.adapters.ParentalAdapter;
import app.media.AppConfig;
import speedtest.SpeedTestThread;

import java.text.DecimalFormat;
import java.util.HashSet;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so one listener instance always performs the same action.
     */
    private final int kind;
    private final Object target;

    public ActionClickListener(int kind, Object target) { this.kind = kind; this.target = target; }

    @Override
    public void onClick(View view) {

        switch (kind) {
            case 0:
                LoginActivity context = (LoginActivity)target;
                context.startActivity(new Intent(context, HelpActivity.class));
                break;
            case 1:
                ParentalControlActivity activity = (ParentalControlActivity)target;
                if(AppConfig.isTablet(activity))
                    activity.allSwitch.setChecked(!activity.allSwitch.isChecked());
                break;
            case 2:
                SpeedTestActivity activity2 = (SpeedTestActivity)target;
                if (activity2.networkChecker.isOnline()) {
                    DecimalFormat df = new DecimalFormat("#.##");
                    // Each click creates a new pendingUrls set and SpeedTestThread, so a repeated
                    // test does not reuse the previous run's set.
                    activity2.pendingUrls = new HashSet();
                    activity2.speedTestThread = new SpeedTestThread(activity2);
                    activity2.speedTestThread.start();
                    // UiActionRunnable kind 2 is the code shown here that enables this button
                    // again and relabels it for a restart.
                    activity2.startButton.setEnabled(false);
                    if(activity2.speedTestThread == null) {
                        activity2.speedTestThread = new SpeedTestThread(activity2);
                        activity2.speedTestThread.start();
                    }
                    // The measuring work runs on its own thread and receives df, the two-decimal
                    // format later used for the speed text. When offline, only the network error
                    // toast is shown.
                    new Thread(new SpeedTestTask(activity2, df)).start();
                } else {
                    AppConfig.showToastText(activity2, activity2.getString(R.string.error_network_message));
                }
                break;
            default:
                // Any kind outside 0 to 2, including negative values, lands here and expects a
                // ParentalViewHolder.
                ParentalAdapter.ParentalViewHolder selected = (ParentalAdapter.ParentalViewHolder)target;
                if(AppConfig.isTablet(selected.adapter.context))
                    selected.adapter.toggleLock(selected.lockIcon, selected.getAdapterPosition());
        }
    }
}
