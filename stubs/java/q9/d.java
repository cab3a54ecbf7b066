// Stand-in for AChartEngine's XYSeries (shrunk name q9.d); the same thing as org.achartengine.model.XYSeries.
package q9;

public class d extends org.achartengine.model.XYSeries {
    public String f;

    public void a(double x, double y) {
        add(x, y);
    }
}
