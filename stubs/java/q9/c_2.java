// Stand-in for AChartEngine's XYMultipleSeriesDataset (shrunk name q9.c_2); the same thing as chartdata.SeriesDataset.
package q9;

import java.util.List;

import chartdata.Series;

public class c_2 extends chartdata.SeriesDataset {
    // The series list under its shrunk name: the very list seriesList holds.
    public final List<Series> f = seriesList;

    public synchronized void a(Series series) {
        seriesList.add(series);
    }
}
