/*
 * Dialog button handler that deletes the given file, then starts a download of url with the
 * activity's ApkUpdater so a fresh copy can replace the old one.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lorretec.mooda.Activities.LoginActivity;

import java.io.File;

import app.media.ApkUpdater;

public final class DeleteFileClickListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public final File file;

    public final String url;

    public DeleteFileClickListener(final LoginActivity activity, final File file, final String url) {
        this.activity = activity;
        this.file = file;
        this.url = url;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final LoginActivity activity = this.activity;
        // The delete() result is not checked, so the download starts whether or not the old file
        // was removed.
        this.file.delete();
        final ApkUpdater updater = activity.apkUpdater;
        updater.new DownloadTask().execute(new String[] { this.url });
    }
}
