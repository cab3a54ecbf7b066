/*
 * Password check for turning parental control off on the channel screen. It compares the typed
 * text with the expected password and toggles the parental switch only on a match.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.R;

import app.media.AppConfig;

public final class PasswordOffClickListener implements DialogInterface.OnClickListener {

    public final String expectedPassword;
    public final EditText passwordInput;
    public final ChannelActivity activity;
    public PasswordOffClickListener(ChannelActivity activity, EditText passwordInput, String expectedPassword) {
        super();
        this.activity = activity;
        this.passwordInput = passwordInput;
        this.expectedPassword = expectedPassword;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Empty input is rejected even when the expected password is empty too. Only a match
        // toggles the switch, shows the confirmation toast and dismisses the dialog.
        if (!passwordInput.getText().toString().isEmpty() && passwordInput.getText().toString().equals(expectedPassword)) {
            activity.toggleParentalSwitch();
            AppConfig.showToastText(activity, activity.getString(R.string.parent_config_password_off));
            dialog.dismiss();
        } else {
            // On a mismatch only an error toast is shown; the dialog is not dismissed here.
            AppConfig.showToastText(activity, activity.getString(R.string.parent_warn_error_password));
        }
    }
}
