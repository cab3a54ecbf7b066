// Stand-in for AChartEngine's XYMultipleSeriesRenderer: the chart's style; nothing is drawn here.
package org.achartengine.renderer;

public class XYMultipleSeriesRenderer {
}
