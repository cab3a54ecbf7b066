/*
 * Dialog handler that sets or changes the parental password. It saves the password only when both
 * fields are filled and match; otherwise it shows the password dialog again with an error toast.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.lorretec.mooda.Activities.ParentalControlActivity;
import com.lorretec.mooda.R;

import app.media.AppConfig;

public final class PasswordSetClickListener implements DialogInterface.OnClickListener {

    public final ParentalControlActivity parentalControl;
    public final EditText passwordField;
    public final EditText confirmField;
    public final boolean isCreate;
    public PasswordSetClickListener(ParentalControlActivity parentalControl, EditText passwordField, EditText confirmField, boolean isCreate) {
        super();
        this.parentalControl = parentalControl;
        this.passwordField = passwordField;
        this.confirmField = confirmField;
        this.isCreate = isCreate;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both fields must be non-empty and equal, so two blank fields count as a failure.
        if (!passwordField.getText().toString().isEmpty() && !confirmField.getText().toString().isEmpty()
                && passwordField.getText().toString().equals(confirmField.getText().toString())) {
            parentalControl.mainLayout.setVisibility(View.VISIBLE);
            parentalControl.passwordChangeLayout.requestFocus();
            // Saves the first field's text to the cache preferences under "ParentPassword".
            parentalControl.cachePrefs.putString("ParentPassword", this.passwordField.getText().toString());
            ParentalControlActivity activity = this.parentalControl;
            // isCreate chooses between the "created" and "changed" confirmation messages.
            AppConfig.showToastText(activity, activity.getString(this.isCreate ? R.string.parent_warn_create_password : R.string.parent_warn_change_password));
            dialog.dismiss();
        } else {
            // The dialog is shown again with the same create/change mode, and the warning toast
            // follows.
            parentalControl.showCreatePasswordDialog(this.isCreate);

            ParentalControlActivity activity = parentalControl;
            AppConfig.showToastText(activity, activity.getString(R.string.parent_warn_not_password));
        }
    }
}
