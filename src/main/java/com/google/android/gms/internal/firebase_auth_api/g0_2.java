// App globals and the chart factory that the shrinker parked in this class (own code, not a Firebase API).
package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public final class g0_2 {
    // True once GuideUpdateTask has finished reading the XMLTV guide.
    public static volatile boolean V;
    // The app's shared_prefs directory, where the guide file is stored.
    public static volatile String W;

    private g0_2() {
    }

    // The line-chart factory of the chart library. Nothing is drawn here: the view only carries the
    // dataset it shows as its tag.
    public static View r(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        View chart = new View(context);
        chart.setTag(dataset);
        return chart;
    }
}
