/*
 * Dialog button handler for the parental-control screen. It always cancels the dialog, and first
 * sends the activity back when it was built with goBack set.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lorretec.mooda.Activities.ParentalControlActivity;

public final class BackDialogListener implements DialogInterface.OnClickListener {

    public final boolean goBack;
    public final ParentalControlActivity activity;
    public BackDialogListener(ParentalControlActivity activity, boolean goBack) {
        super();
        this.activity = activity;
        this.goBack = goBack;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        if (goBack) {
            activity.onBackPressed();
        }

        dialog.cancel();
    }
}
