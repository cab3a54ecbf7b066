/*
 * Handles clicks on two kinds of dialog, chosen by the type given at construction. Type 0 installs
 * the APK file passed as data through the LoginActivity's updater. Any other type treats data as
 * the password field and checks it against the stored parental password: a match reveals the main
 * layout and closes the dialog, and a mismatch shows the prompt again with an error toast.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.lorretec.mooda.Activities.LoginActivity;
import com.lorretec.mooda.Activities.ParentalControlActivity;
import com.lorretec.mooda.R;

import app.media.AppConfig;

import java.io.File;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch; 0 means install and every other value means password check. The activity
     * and data must be of the classes that branch casts to.
     */
    private final int type;
    private final Activity activity;
    private final Object data;

    public DialogClickListener(final int type, final Activity activity,
                               final Object data) {
        this.type = type;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(final DialogInterface d, final int item) {
        switch (type) {
            case 0: {
                final LoginActivity self = (LoginActivity) activity;
                final File apkFile = (File) data;
                self.apkUpdater.installApk(apkFile);
                break;
            }
            default: {
                final ParentalControlActivity self = (ParentalControlActivity) activity;
                final EditText passwordField = (EditText) data;
                final String realPassword = self.cachePrefs.getString("ParentPassword");
                final boolean isNotEmpty = !passwordField.getText().toString().isEmpty();
                // The non-short-circuit & evaluates both sides, and empty input never unlocks,
                // whatever is stored under "ParentPassword".
                if (passwordField.getText().toString().equals(realPassword) & isNotEmpty) {
                    self.mainLayout.setVisibility(View.VISIBLE);
                    self.passwordChangeLayout.requestFocus();
                    d.dismiss();
                } else {
                    // On a wrong or empty entry this dialog is not dismissed in this code; the
                    // prompt is asked for again and a warning toast follows.
                    self.showPasswordPromptDialog();
                    AppConfig.showToastText(self, self.getString(R.string.parent_warn_error_password));
                }
            }
        }
    }
}
