/*
 * Builds speed test line charts or forwards a loading event, chosen by kind. Kinds 0 and 1 turn
 * the rates list into a q9.d series indexed from 0 and wrap it in a q9.c_2 dataset. They then
 * create a line chart view with the AChartEngine factory and the given renderer, and insert it as
 * the first child of the container. Kind 0 also forces its first point to zero; any other kind
 * calls Y on the v3.v object.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.source.LoadEventInfo;

public final class TaskRunnable implements Runnable {
    private final int kind;
    private final Object target;
    private final Object data;
    private final Object renderer;
    private final Object container;

    public TaskRunnable(Object target, Object data, Object renderer, Object container, int kind) { this.kind = kind; this.target = target; this.data = data; this.renderer = renderer; this.container = container; }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                SpeedTestTask task = (SpeedTestTask) target;
                List<Double> rates = (List<Double>) data;
                ViewGroup parent = (LinearLayout) container;
                r9.c_2 chartRenderer = (r9.c_2) renderer;
                q9.d set = new q9.d();
                set.f = "";
                int count = 0;
                // This iterates a copy of rates and numbers the points 0, 1, 2 in list order. For
                // example, [12.5, 9.0, 10.2] becomes (0, 0), (1, 9.0), (2, 10.2).
                for (double value : new ArrayList<>(rates)) {
                    // The first point is always drawn at zero
                    if(count == 0)
                        value = 0f;
                    set.a(count, (double) value);
                    count++;
                }
                q9.c_2 dataset = new q9.c_2();
                synchronized (dataset) {
                    dataset.f.add(set);
                }

                // The chart is built with the activity's base context. Adding it changes the view
                // hierarchy, so this runnable must run on the UI thread.
                View chartView = org.achartengine.ChartFactory.getLineChartView(task.activity.getBaseContext(), dataset, chartRenderer);
                // Index 0 puts the new chart before any existing children. Earlier children are
                // not removed here, so each run adds one more view.
                parent.addView(chartView, 0);
                break;
            case 1:
                SpeedTestTask task1 = (SpeedTestTask) target;
                List<Double> rates1 = (List<Double>) data;
                ViewGroup parent1 = (LinearLayout) container;
                r9.c_2 chartRenderer1 = (r9.c_2) renderer;
                q9.d set1 = new q9.d();
                set1.f = "";
                int count1 = 0;
                // Unlike kind 0, every rate is plotted as given, including the first.
                for (double value : new ArrayList<>(rates1)) {
                    set1.a(count1, (double) value);
                    count1++;
                }
                q9.c_2 dataset1 = new q9.c_2();
                dataset1.a(set1);
                View chartView1 = org.achartengine.ChartFactory.getLineChartView(task1.activity.getBaseContext(), dataset1, chartRenderer1);
                parent1.addView(chartView1, 0);
                break;
            default:
                v3.v.a_2 adapter = (v3.v.a_2) target;
                v3.v parent2 = (v3.v) data;
                v3.r_2.a_2 feedbackExpert = (v3.r_2.a_2) renderer;
                LoadEventInfo feedback = (LoadEventInfo) container;
                // Passes the adapter's a field, then the objects held in the renderer and
                // container slots, cast to their own types; the constructor's parameter names do
                // not describe this kind.
                parent2.Y(adapter.a, feedbackExpert, feedback);
                break;
        }
    }
}
