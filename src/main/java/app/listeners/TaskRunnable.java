package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The kind fixes the meaning of the four Object fields. Kinds 0 and 1 build a chart from a list of
 * doubles and put it first in the LinearLayout. Any other kind forwards to parent2.Y.
 */
public final class TaskRunnable implements Runnable {
    private final int kind;
    private final Object context;
    private final Object rowView;
    private final Object pickerView;
    private final Object colorView;

    public TaskRunnable(Object context, Object rowView, Object pickerView, Object colorView, int kind) { this.kind = kind; this.context = context; this.rowView = rowView; this.pickerView = pickerView; this.colorView = colorView; }

    @Override
    public void run() {
        Object obj1 = this.context;
        Object obj2 = this.rowView;
        Object obj3 = this.pickerView;
        Object obj4 = this.colorView;

        switch (this.kind) {
            case 0:
                SpeedTestTask task = (SpeedTestTask) obj1;
                List<Double> pings = (List<Double>) obj2;
                ViewGroup parent = (LinearLayout)obj4;
                r9.c_2 buffer = (r9.c_2) obj3;
                q9.d set = new q9.d();
                set.f = "";
                int count = 0;
                // This iterates a copy of pings and numbers the points 0, 1, 2 in list order. For
                // example, [12.5, 9.0, 10.2] becomes (0, 0), (1, 9.0), (2, 10.2).
                for (double value : new ArrayList<>(pings)) {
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

                View chartView = org.achartengine.ChartFactory.getLineChartView(task.activity.getBaseContext(), dataset, buffer);
                // Index 0 places the chart ahead of any existing children.
                parent.addView(chartView, 0);
                break;
            case 1:
                SpeedTestTask task1 = (SpeedTestTask) obj1;
                List<Double> pings1 = (List<Double>) obj2;
                ViewGroup parent1 = (LinearLayout)obj4;
                r9.c_2 buffer1 = (r9.c_2) obj3;
                q9.d set1 = new q9.d();
                set1.f = "";
                int count1 = 0;
                // Unlike kind 0, the first value is kept as measured, and the set is added through
                // a(...).
                for (double value : new ArrayList<>(pings1)) {
                    set1.a(count1, (double) value);
                    count1++;
                }
                q9.c_2 dataset1 = new q9.c_2();
                dataset1.a(set1);
                View chartView1 = org.achartengine.ChartFactory.getLineChartView(task1.activity.getBaseContext(), dataset1, buffer1);
                parent1.addView(chartView1, 0);
                break;
            default:
                v3.v.a_2 adapter = (v3.v.a_2)obj1;
                v3.v parent2 = (v3.v)obj2;
                v3.r_2.a_2 feedbackExpert = (v3.r_2.a_2)obj3;
                v3.o_2 feedback = (v3.o_2)obj4;
                parent2.Y(adapter.a, feedbackExpert, feedback);
                break;
        }
    }
}
