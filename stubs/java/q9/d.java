// Stand-in for AChartEngine's XYSeries (shrunk name q9.d); the same thing as chartdata.Series.
package q9;

public class d extends chartdata.Series {
    public String f;

    public void a(double x, double y) {
        add(x, y);
    }
}
