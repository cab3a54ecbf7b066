/*
 * When the stream info progress dialog is cancelled, calls cancel(true) on the task's running work
 * and then dismisses the task's progress dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lorretec.mooda.Activities.VLCPlayer;

public final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    public final VLCPlayer.StreamInfoTask task;

    public ProgressCancelListener(VLCPlayer.StreamInfoTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.runningTask.cancel(true);
        task.progressDialog.dismiss();
    }
}
