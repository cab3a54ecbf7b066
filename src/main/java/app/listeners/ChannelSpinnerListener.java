/*
 * Spinner handler for the channel screen. It stores the chosen position as the activity's search
 * type, then filters results again using the current search query.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.lorretec.mooda.Activities.ChannelActivity;

public final class ChannelSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final ChannelActivity activity;
    public ChannelSpinnerListener(ChannelActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A negative position is ignored and leaves the search type and results as they were.
        if (position >= 0) {
            activity.searchType = position;
            ChannelActivity.filterSearchResults(activity, activity.searchQuery);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
