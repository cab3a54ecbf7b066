/*
 * Finishes the player activity when the dialog this listener is attached to is cancelled, for
 * example with the back key.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lorretec.mooda.Activities.VLCPlayer;

public final class PlayerCancelListener implements DialogInterface.OnCancelListener {

    private final VLCPlayer player;

    public PlayerCancelListener(final VLCPlayer activity) {
        player = activity;
    }

    @Override
    public void onCancel(final DialogInterface d) {
        player.finish();
    }
}
