// Stand-in for AChartEngine's XYMultipleSeriesDataset (shrunk name q9.c_2); the same thing as org.achartengine.model.XYMultipleSeriesDataset.
package q9;

import java.util.List;

import org.achartengine.model.XYSeries;

public class c_2 extends org.achartengine.model.XYMultipleSeriesDataset {
    // The series list under its shrunk name: the very list seriesList holds.
    public final List<XYSeries> f = seriesList;

    public synchronized void a(XYSeries series) {
        seriesList.add(series);
    }
}
