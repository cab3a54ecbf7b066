/*
 * Downloads an APK from a URL on a background thread while a non-cancelable progress dialog shows
 * kilobytes and formatted sizes, then hands the file to the system package installer. DownloadTask
 * drives the flow. onPreExecute builds the dialog, doInBackground streams the body into a
 * temporary file, renames it and calls installApk, and onPostExecute closes the dialog.
 * onPostExecute also shows a generic error toast when doInBackground returned an exception instead
 * of null. formatSize turns byte counts into the dialog's size label, and a file already present
 * under the target name is installed without downloading again.
 */
package app.media;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorretec.mooda.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOError;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public final class ApkUpdater {
    /**
     * Used for the dialog, strings, permission checks, the app's external files directory and
     * starting the installer. It is cast to Activity when permissions must be requested, so a
     * non-Activity context ends that path in the error toast.
     */
    public final Context context;

    @SuppressLint({"StaticFieldLeak"})
    public final class DownloadTask extends AsyncTask {
        public ProgressDialog mProgressDialog;
        // Taken from the Content-Length header, which URLConnection reports as -1 when the server
        // sends none.
        public long totalFileSize;
        // Running byte count, shown as the left half of the dialog's number label.
        public long downloadedFileSize;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            this.mProgressDialog = new ProgressDialog(ApkUpdater.this.context);
            this.mProgressDialog.setTitle(R.string.download_title);
            this.mProgressDialog.setMessage(ApkUpdater.this.context.getString(R.string.download_message));
            this.mProgressDialog.setProgress(0);
            this.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Non-cancelable, so the dialog stays until onPostExecute dismisses it on both success
            // and failure.
            this.mProgressDialog.setCancelable(false);
            this.mProgressDialog.show();
        }

        @Override
        public final void onPostExecute(Object result) {
            this.mProgressDialog.dismiss();
            if (result != null) AppConfig.showToast(ApkUpdater.this.context, R.string.error_unknown_message);
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // The caller must pass a String array whose first element is the download URL; any
            // other array type fails this cast and comes back as the error result.
            String[] urls = (String[]) params;
            boolean readGranted;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL aURL = new URL(urls[0]);
                URLConnection conexion = aURL.openConnection();
                conexion.connect();
                this.totalFileSize = (long) conexion.getContentLength();
                final int lenghtOfFile = conexion.getContentLength();
                // Progress is tracked in kilobytes
                this.mProgressDialog.setMax(lenghtOfFile / 1000);
                input = new BufferedInputStream(conexion.getInputStream());
                File fileLocation = new File(Environment.getExternalStorageDirectory(), "Download");
                if (!fileLocation.exists()) {
                    fileLocation.mkdirs();
                }
                String filename = String.valueOf(aURL);
                // Takes the name from after the last slash through the end of the first .apk, so a
                // URL path ending in /files/app.apk?v=3 yields app.apk. A URL without .apk makes
                // the end index 3, and the substring call throws, which returns as an error.
                String filename2 = filename.substring(filename.lastIndexOf("/") + 1, filename.indexOf(".apk") + 4);
                File file = new File(ApkUpdater.this.context.getExternalFilesDir("Download"), filename2);
                // An existing file under the final name is treated as a complete earlier download
                // and installed without fetching again.
                if (!file.exists()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (ContextCompat.checkSelfPermission(ApkUpdater.this.context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            readGranted = true;
                        } else {
                            readGranted = false;
                        }
                        if (!(ContextCompat.checkSelfPermission(ApkUpdater.this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) | (!readGranted)) {
                            // requestPermissions returns at once without waiting for the user's
                            // answer, so the download below continues either way; 200 is the
                            // request code the Activity's result callback receives.
                            ActivityCompat.requestPermissions((Activity) ApkUpdater.this.context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                        }
                    }
                    // Written under a temporary name until complete, so a download that breaks off
                    // leaves no package under the name that is installed
                    File part = new File(file.getPath() + ".part");
                    output = new FileOutputStream(part);
                    byte[] data = new byte[1024];
                    long total = 0;
                    while (true) {
                        // read returns -1 at end of stream; otherwise count is how many bytes of
                        // the 1024-byte buffer are filled, and only those are written.
                        int count = input.read(data);
                        if (count == -1) {
                            break;
                        }
                        long readBytes = (long) count;
                        total += readBytes;
                        this.downloadedFileSize += readBytes;
                        int otherTotal = (int) total * 100 / lenghtOfFile;
                        this.mProgressDialog.setProgress(otherTotal);
                        // Progress in kilobytes to match the max set above: with a 2,500,000-byte
                        // body the max is 2500, and after 512,000 bytes the bar stands at 512.
                        this.mProgressDialog.setProgress(Integer.parseInt(String.valueOf(total / 1000)));
                        // Gives a label such as 1.5 MB/2.38 MB for 1,572,864 of 2,500,000 bytes.
                        this.mProgressDialog.setProgressNumberFormat(ApkUpdater.formatSize(this.downloadedFileSize) + "/" + ApkUpdater.formatSize(this.totalFileSize));
                        try {
                            output.write(data, 0, count);
                        } catch (IOError e) {
                        }
                    }
                    output.flush();
                    output.close();
                    input.close();
                    // Only after this rename does the existence check above find the file, so a
                    // later run skips the download.
                    part.renameTo(file);
                }
                ApkUpdater.this.installApk(file);
            } catch (Exception e) {
                e.printStackTrace();
                // Returning the exception instead of throwing it lets onPostExecute run on the UI
                // thread and show the error toast.
                return e;
            } finally {
                // Closes whatever the try block opened, including when an exception skipped the
                // closes above; closing these streams a second time has no effect.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    public ApkUpdater(Context context) {
        this.context = context;
    }

    /**
     * Picks the unit in steps of 1024 and prints at most two fraction digits with the default
     * locale's separators: 500 gives 500 Byte, 1536 gives 1.5 KB, and 1,300,000 gives 1.24 MB.
     */
    public static String formatSize(long size) {
        String suffix = null;
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        try {
            if (((double) size) < 1024.0d) {
                return decimalFormat.format(size) + " Byte";
            } else if (((double) size) < 1048576.0d) {
                suffix = " KB";
                StringBuilder builder = new StringBuilder();
                double d = (double) size;
                StringBuilder stringBuilder = builder.append(decimalFormat.format(d / 1024.0d));
                stringBuilder.append(suffix);
                return stringBuilder.toString();
            } else if (((double) size) < 1.073741824E9d) {
                suffix = " MB";
                StringBuilder builder = new StringBuilder();
                double d = (double) size;
                StringBuilder stringBuilder = builder.append(decimalFormat.format(d / 1048576.0d));
                stringBuilder.append(suffix);
                return stringBuilder.toString();
            } else if (((double) size) < 1.099511627776E12d) {
                suffix = " GB";
                StringBuilder builder = new StringBuilder();
                double d = (double) size;
                StringBuilder stringBuilder = builder.append(decimalFormat.format(d / 1.073741824E9d));
                stringBuilder.append(suffix);
                return stringBuilder.toString();
            } else {
                suffix = " TB";
                StringBuilder builder = new StringBuilder();
                double d = (double) size;
                StringBuilder stringBuilder = builder.append(decimalFormat.format(d / 1.099511627776E12d));
                stringBuilder.append(suffix);
                return stringBuilder.toString();
            }
        } catch (Exception e) {
            // Falls back to the raw byte count if formatting throws.
            return size + " Byte";
        }
    }

    public final void installApk(File file) {
        Uri uri;
        Intent intent;
        // Android 7+ needs a content URI from the FileProvider instead of a file URI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // this file, or getUriForFile throws; when called from doInBackground, that becomes
            // the error toast.
            uri = FileProvider.getUriForFile(this.context, "com.lorretec.mooda.provider", file);
            intent = new Intent("android.intent.action.INSTALL_PACKAGE");
            intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
            intent.setData(uri);
            // Lets the installer read the content URI that this app's provider serves.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
            intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // On older versions a plain file URI with the APK MIME type is opened through
            // ACTION_VIEW in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.context.startActivity(intent);
    }
}
