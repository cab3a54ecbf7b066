// Stand-in for AChartEngine's XYMultipleSeriesRenderer (shrunk name r9.c_2); the same thing as org.achartengine.renderer.XYMultipleSeriesRenderer.
package r9;

public class c_2 extends org.achartengine.renderer.XYMultipleSeriesRenderer {
}
