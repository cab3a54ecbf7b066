/*
 * Runs off the main thread and posts every view change through runOnUiThread, so the measuring
 * loops never touch views. The three phases run in a fixed order against one server. Each loop
 * calls measure until it returns false, posts a live readout for every sample and keeps the
 * samples for its chart. After the loop it posts a final readout and the chart. Download and
 * upload samples also turn the needle through SpeedTestActivity's static counts, which test resets
 * at the start. Any failure ends the remaining phases. The closing runnable is posted on every
 * path except the offline one.
 */
package app.listeners;

import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretec.mooda.Activities.SpeedTestActivity;
import com.lorretec.mooda.R;

import org.achartengine.renderer.XYMultipleSeriesRenderer;
import speedtest.DownloadReport;
import speedtest.PingReport;
import speedtest.SpeedTestThread;
import speedtest.UploadReport;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One speed test: once the activity's SpeedTestThread has found the server, it measures ping, then download,
 * then upload, and shows each on the activity's readouts and charts. The button is enabled again at the end.
 */
public final class SpeedTestTask implements Runnable {
    public final SpeedTestActivity activity;
    private final DecimalFormat df;
    public final ImageView needle;
    public RotateAnimation needleAnimation;
    public final TextView pingText;
    public final TextView downloadText;
    public final TextView uploadText;
    // The download readout, where the final download speed goes.
    public final TextView speedText;
    private final LinearLayout pingChart;
    private final LinearLayout downloadChart;
    private final LinearLayout uploadChart;

    public SpeedTestTask(SpeedTestActivity activity, DecimalFormat df) {
        this.activity = activity;
        this.df = df;
        needle = (ImageView) activity.findViewById(R.id.needle);
        pingText = (TextView) activity.findViewById(R.id.pingText);
        downloadText = (TextView) activity.findViewById(R.id.downloadText);
        uploadText = (TextView) activity.findViewById(R.id.uploadText);
        speedText = downloadText;
        pingChart = (LinearLayout) activity.findViewById(R.id.pingChart);
        downloadChart = (LinearLayout) activity.findViewById(R.id.downloadChart);
        uploadChart = (LinearLayout) activity.findViewById(R.id.uploadChart);
    }

    @Override
    public void run() {
        try {
            test();
        } catch (IOException e) {
            // A request failed: the connection is gone, or the host or its server did not answer
            if (!activity.networkChecker.isOnline()) {
                activity.runOnUiThread(new DispatchRunnable(1, this));
                return;
            }
            activity.runOnUiThread(new ActivityTaskRunnable(2, this));
        } catch (InterruptedException e) {
            // The test ends where it is
        }
        activity.runOnUiThread(new UiActionRunnable(2, this));
    }

    private void test() throws IOException, InterruptedException {
        // Both counts are zeroed, so the first needle turn starts from angle 0.
        SpeedTestActivity.testStepCount = 0;
        SpeedTestActivity.testRunCount = 0;
        activity.runOnUiThread(new ViewUpdateTask(this, pingChart, downloadChart, uploadChart));

        // The server is the one the activity's finder keeps, waited for up to 15 s.
        SpeedTestThread finder = activity.speedTestThread;
        // join returns after 15 s even if the finder is still running; if hostInfo has not been
        // set by then, the test stops with an IOException.
        finder.join(15000L);
        List<String> hostInfo = finder.hostInfo;
        if (hostInfo == null)
            throw new IOException("No speed-test server");
        activity.runOnUiThread(new HostMessageRunnable(this, hostInfo, finder.distance));
        activity.runOnUiThread(new DelayedActionRunnable(2, this));

        // Ping uses entry 1 of hostInfo, download entry 3 and upload entry 0, so the list needs at
        // least four entries.
        PingReport ping = new PingReport(hostInfo.get(1));
        ArrayList<Double> pings = new ArrayList<>();
        // Each sample is posted as soon as it arrives and is also kept for the chart drawn after
        // the loop.
        while (ping.measure()) {
            pings.add(ping.currentMs);
            activity.runOnUiThread(new SpeedTestUpdateTask(this, df, ping, 1));
        }
        activity.runOnUiThread(new TextUpdateTask(this, df, ping, 1));
        activity.runOnUiThread(new ViewUpdateTask(this, pings, new XYMultipleSeriesRenderer(), pingChart));

        DownloadReport download = new DownloadReport(hostInfo.get(3));
        ArrayList<Double> downloads = new ArrayList<>();
        while (download.measure()) {
            downloads.add(download.rate);
            turnNeedle(download.rate);
            activity.runOnUiThread(new TextUpdateTask(this, df, download, 2));
        }
        activity.runOnUiThread(new SpeedResultRunnable(this, df, download, 0));
        activity.runOnUiThread(new TaskRunnable(this, downloads, new r9.c_2(), downloadChart, 0));

        UploadReport upload = new UploadReport(hostInfo.get(0));
        ArrayList<Double> uploads = new ArrayList<>();
        while (upload.measure()) {
            uploads.add(upload.currentRate());
            turnNeedle(upload.currentRate());
            activity.runOnUiThread(new SpeedTestUpdateTask(this, df, upload, 0));
        }
        activity.runOnUiThread(new TextUpdateTask(this, df, upload, 0));
        activity.runOnUiThread(new TaskRunnable(this, uploads, new r9.c_2(), uploadChart, 1));
    }

    // The needle turns from its last angle to the one of this rate.
    private static void turnNeedle(double mbps) {
        // The previous target angle becomes the start angle before the new target is stored. If
        // the last rate mapped to 30 and this one maps to 90, testStepCount becomes 30 and
        // testRunCount becomes 90.
        SpeedTestActivity.testStepCount = SpeedTestActivity.testRunCount;
        SpeedTestActivity.testRunCount = SpeedTestActivity.speedToAngle(mbps);
    }
}
