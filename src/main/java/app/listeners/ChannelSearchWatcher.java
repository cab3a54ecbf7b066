/*
 * Feeds each edit of a channel search box to the channel activity. onTextChanged stores the text
 * as the activity's search query and then filters the results with it; the before and after hooks
 * do nothing.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorretec.mooda.Activities.ChannelActivity;

public final class ChannelSearchWatcher implements TextWatcher {
    public final ChannelActivity activity;

    public ChannelSearchWatcher(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ChannelActivity channelActivity = activity;
        // The query is stored first, so searchQuery already matches the string passed to
        // filterSearchResults when that runs.
        channelActivity.searchQuery = s.toString();
        ChannelActivity.filterSearchResults(channelActivity, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
