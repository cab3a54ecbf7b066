// Stand-in for AChartEngine's XYSeries (renamed): a titled list of (x, y) points.
package chartdata;

import java.util.ArrayList;
import java.util.List;

public class Series {
    public String title;
    public final List<double[]> points = new ArrayList<>();

    public synchronized void add(double x, double y) {
        points.add(new double[]{x, y});
    }
}
