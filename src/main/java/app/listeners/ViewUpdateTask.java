/*
 * Performs one of two speed-test view updates, with kind fixed by the constructor that built the
 * task: the list constructor draws a line chart of samples into container, and the layout
 * constructor resets the three result texts and empties three layouts. payload and extra hold a
 * list and a chart renderer, or two layouts, depending on that constructor.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import org.achartengine.model.XYSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ViewUpdateTask implements Runnable {

    public final Object payload;
    public final LinearLayout container;
    public final Object extra;
    public final SpeedTestTask owner;
    public final int kind;

    public ViewUpdateTask(SpeedTestTask owner, LinearLayout container, LinearLayout payload, LinearLayout extra) {
        this.kind = 1;
        this.owner = owner;
        this.container = container;
        this.payload = payload;
        this.extra = extra;
    }

    public ViewUpdateTask(SpeedTestTask owner, ArrayList payload, XYMultipleSeriesRenderer extra, LinearLayout container) {
        this.kind = 0;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
        this.container = container;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                List list = (List)payload;
                XYMultipleSeriesRenderer callback = (XYMultipleSeriesRenderer)extra;
                SpeedTestTask speedTest = owner;
                LinearLayout container = this.container;
                XYSeries series = new XYSeries();
                series.title = "";
                // Iterates over a copy, so a later change to the passed list does not affect this
                // run; each element must be a Double.
                Iterator source = (new ArrayList(list)).iterator();

                int index = 0;
                // Samples are plotted at x = 0, 1, 2 in list order, so [12.5, 30.1] gives points
                // (0, 12.5) and (1, 30.1).
                for(Iterator iterator = source; iterator.hasNext(); ++index) {
                    Object o = iterator.next();
                    series.add(index, (Double)o);
                }

                XYMultipleSeriesDataset wave = new XYMultipleSeriesDataset();
                synchronized(wave) {
                    wave.seriesList.add(series);
                }

                View view = org.achartengine.ChartFactory.getLineChartView(speedTest.activity.getBaseContext(), wave, callback);
                // Inserted at index 0, so the new chart comes before any views already in the
                // container.
                container.addView(view, 0);
                break;
            }
            default: {
                LinearLayout layout2 = (LinearLayout)payload;
                LinearLayout layout3 = (LinearLayout)extra;
                // Resets ping to 0 ms and both rates to 0 Mbps, and empties container and the two
                // other layouts.
                owner.pingText.setText("0 ms");
                container.removeAllViews();
                owner.downloadText.setText("0 Mbps");
                layout2.removeAllViews();
                owner.uploadText.setText("0 Mbps");
                layout3.removeAllViews();
            }
        }
    }
}
