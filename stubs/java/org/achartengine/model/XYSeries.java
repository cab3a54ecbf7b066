// Stand-in for AChartEngine's XYSeries: a titled list of (x, y) points.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    public String title;
    public final List<double[]> points = new ArrayList<>();

    public synchronized void add(double x, double y) {
        points.add(new double[]{x, y});
    }
}
