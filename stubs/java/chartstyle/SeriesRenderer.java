// Stand-in for AChartEngine's XYMultipleSeriesRenderer (renamed): the chart's style; nothing is drawn here.
package chartstyle;

public class SeriesRenderer {
}
