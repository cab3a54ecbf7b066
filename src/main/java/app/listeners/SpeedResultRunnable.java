/*
 * Performs one of two UI updates chosen by kind, with target, argument and extra cast to the types
 * that kind needs. Kind 0 writes a DownloadReport's speed into the task's speed text. Any other
 * kind shrinks a title and its companion text when the title wraps.
 */
package app.listeners;

import android.content.Context;
import android.widget.TextView;

import speedtest.DownloadReport;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class SpeedResultRunnable implements Runnable {
    private final int kind;
    private final Object target;
    private final Object argument;
    private final Object extra;

    public SpeedResultRunnable(Object target, Object argument, Object extra, int kind) { this.kind = kind; this.target = target; this.argument = argument; this.extra = extra; }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                SpeedTestTask task = (SpeedTestTask) target;
                DecimalFormat df = (DecimalFormat) argument;
                DownloadReport report = (DownloadReport) extra;
                StringBuilder stringBuilder = new StringBuilder();
                double downloadSpeed = report.speedMbps;
                double val;
                try {
                    // The speed is rounded half up to two places before formatting, so 12.345678
                    // becomes 12.35 and is shown as "12.35 Mbps". BigDecimal rejects NaN and
                    // infinity; that exception is caught and 0 is shown instead.
                    val = new BigDecimal(downloadSpeed).setScale(2, RoundingMode.HALF_UP).doubleValue();
                } catch (Exception e) {
                    val = 0.0;
                }
                String formattedValue = df.format(val);
                task.speedText.setText(stringBuilder.append(formattedValue).append(" Mbps").toString());
                break;
            default:
                TextView titleView = (TextView) target;
                Context context = (Context) argument;
                TextView companionView = (TextView) extra;
                // Shrink both texts when the title wraps onto more than one line
                if (titleView.getLineCount() > 1) {
                    // getLineCount returns 0 before the title has been laid out, so this branch
                    // only takes effect after layout.
                    int paddingDp = 4;
                    float density = context.getResources().getDisplayMetrics().scaledDensity;
                    // getTextSize is in pixels, so dividing by scaledDensity gives sp before
                    // subtracting 4. For example, 60 px at density 3 gives 20 sp, and both views
                    // become 16 sp, since one-argument setTextSize takes sp.
                    float fontSize = (titleView.getTextSize() / density) - paddingDp;
                    titleView.setTextSize(fontSize);
                    companionView.setTextSize(fontSize);
                }
                break;
        }
    }
}
