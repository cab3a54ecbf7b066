/*
 * Handles two buttons on the login screen. Index 0 retries device sign-in, and any other index
 * acts on the update URL of the first entry in deviceList. An empty URL shows a toast. If the APK
 * named by the URL is already in the app's external downloads folder, a dialog offers to install
 * it or to download it again; otherwise ApkUpdater's DownloadTask starts fetching it.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;

import com.lorretec.mooda.Activities.LoginActivity;
import com.lorretec.mooda.R;
import app.media.ApkUpdater;
import app.media.AppConfig;

import java.io.File;

public final class UpdateClickListener implements View.OnClickListener {
    private final int index;
    private final LoginActivity activity;

    public UpdateClickListener(LoginActivity activity, int index) { this.index = index; this.activity = activity; }

    @Override
    public void onClick(View view) {
        LoginActivity activity = this.activity;

        switch (index) {
            case 0:
                activity.signInWithDevice();
                break;
            default:
                // deviceList must hold at least one entry, and only entry 0 is consulted.
                if(activity.deviceList.get(0).updateUrl.isEmpty()) {
                    AppConfig.showToast(activity, R.string.error_unknown_message);
                } else {
                    ApkUpdater apkUpdater = activity.apkUpdater;
                    String updateUrl = activity.deviceList.get(0).updateUrl;
                    // File name is the last path segment up to and including ".apk"
                    String fileName = updateUrl.substring(updateUrl.lastIndexOf("/") + 1, updateUrl.indexOf(".apk") + 4);

                    // The folder is app-specific, so a file saved by an earlier download is found
                    // here on the next click and leads to the dialog.
                    File apkFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
                    if (apkFile.exists()) {
                        String url = activity.deviceList.get(0).updateUrl;
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(R.string.config_message);
                        builder.setPositiveButton(R.string.config_install, new DialogClickListener(0, activity, apkFile));
                        // Install hands the existing file to DialogClickListener kind 0, while the
                        // other choice gives both the file and the URL to DeleteFileClickListener.
                        builder.setNegativeButton(R.string.config_again_download, new DeleteFileClickListener(activity, apkFile, url));
                        builder.show();
                    } else {
                        String url = activity.deviceList.get(0).updateUrl;
                        // DownloadTask is an inner class, so it is created through the apkUpdater
                        // instance and receives the URL as its only argument.
                        apkUpdater.new DownloadTask().execute(new String[]{url});
                    }
                }
                break;
        }
    }
}
