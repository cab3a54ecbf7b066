/*
 * Holds no state, so a single instance can be set on several buttons or dialogs alike.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lorretec.mooda.Activities.VLCPlayer;

/**
 * Only dismisses a {@link VLCPlayer} dialog.
 */
public final class StreamInfoDismissListener implements DialogInterface.OnClickListener {

    /**
     * which is ignored; every item only dismisses.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
