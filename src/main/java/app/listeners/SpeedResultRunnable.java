package app.listeners;

import android.content.Context;
import android.widget.TextView;

import speedtest.DownloadReport;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Kind 0 shows a speed result on the task's text. Any other kind shrinks a title and its companion
 * text once the title wraps.
 */
public final class SpeedResultRunnable implements Runnable {
    private final int kind;
    private final Object target;
    private final Object context;
    private final Object view;

    public SpeedResultRunnable(Object target, Object context, Object view, int kind) { this.kind = kind; this.target = target; this.context = context; this.view = view; }

    @Override
    public void run() {
        Object obj1 = this.target;
        Object obj2 = this.context;
        Object obj3 = this.view;

        switch (this.kind) {
            case 0:
                SpeedTestTask task = (SpeedTestTask) obj1;
                DecimalFormat df = (DecimalFormat) obj2;
                DownloadReport res = (DownloadReport) obj3;
                StringBuilder stringBuilder = new StringBuilder();
                double downloadSpeed = res.speedMbps;
                double val;
                try {
                    // This rounds half up to two places before formatting, so 7.125 shows as 7.13.
                    // A NaN or infinite speed makes BigDecimal throw, so 0.0 is shown.
                    val = new BigDecimal(downloadSpeed).setScale(2, RoundingMode.HALF_UP).doubleValue();
                } catch (Exception e) {
                    val = 0.0;
                }
                String formattedValue = df.format(val);
                task.speedText.setText(stringBuilder.append(formattedValue).append(" Mbps").toString());
                break;
            default:
                TextView titleView = (TextView) obj1;
                Context context = (Context) obj2;
                TextView previousView = (TextView) obj3;
                // Shrink both texts when the title wraps onto more than one line
                if (titleView.getLineCount() > 1) {
                    int paddingDp = 4;
                    float density = context.getResources().getDisplayMetrics().scaledDensity;
                    // getTextSize is in pixels, and dividing by scaledDensity gives sp, which
                    // setTextSize(float) expects. Then 4 sp is subtracted, so 60 px at density 3
                    // gives 20 sp and becomes 16.
                    float fontSize = (titleView.getTextSize() / density) - paddingDp;
                    titleView.setTextSize(fontSize);
                    previousView.setTextSize(fontSize);
                }
                break;
        }
    }
}
