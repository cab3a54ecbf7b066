// Stand-in for AChartEngine's XYMultipleSeriesRenderer (shrunk name r9.c_2); the same thing as chartstyle.SeriesRenderer.
package r9;

public class c_2 extends chartstyle.SeriesRenderer {
}
