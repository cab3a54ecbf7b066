// Stand-in for AChartEngine's ChartFactory: the line-chart factory of the chart library.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public final class ChartFactory {
    private ChartFactory() {
    }

    // Nothing is drawn here: the view only carries the dataset it shows as its tag.
    public static View getLineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        // Unchecked here; AChartEngine throws on null or mismatched series counts.
        View chart = new View(context);
        chart.setTag(dataset);
        return chart;
    }
}
