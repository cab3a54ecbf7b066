/*
 * Wraps a ProgressDialog created for the given context; callers show it through the public field
 * and close it with dismissDialog.
 */
package app.media;

import android.app.ProgressDialog;
import android.content.Context;

public final class LoadingDialog {
    public final ProgressDialog dialog;

    public LoadingDialog(Context context) {
        this.dialog = new ProgressDialog(context);
    }

    public final void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
