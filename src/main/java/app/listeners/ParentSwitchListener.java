/*
 * Switch handler on the parental-control screen. It writes each new checked state to the cache
 * preferences under "ParentAllSwitch".
 */
package app.listeners;

import android.widget.CompoundButton;

import com.lorretec.mooda.Activities.ParentalControlActivity;

public final class ParentSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ParentalControlActivity activity;
    public ParentSwitchListener(ParentalControlActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes on every change, so the stored value always follows the switch's latest state.
        activity.cachePrefs.putBoolean("ParentAllSwitch", isChecked);
    }
}
