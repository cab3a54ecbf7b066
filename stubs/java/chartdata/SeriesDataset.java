// Stand-in for AChartEngine's XYMultipleSeriesDataset (renamed): the series one chart shows.
package chartdata;

import java.util.ArrayList;
import java.util.List;

public class SeriesDataset {
    public final List<Series> seriesList = new ArrayList<>();
}
