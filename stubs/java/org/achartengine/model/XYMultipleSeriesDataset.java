// Stand-in for AChartEngine's XYMultipleSeriesDataset: the series one chart shows.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    public final List<XYSeries> seriesList = new ArrayList<>();
}
