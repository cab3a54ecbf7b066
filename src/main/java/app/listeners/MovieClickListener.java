/*
 * Handles clicks in MovieActivity; the action is fixed at construction. Action 0 works only while
 * the details panel is fully shown, and it builds the media URL of the item at currentIndex. With
 * modeSwitch on, it checks the network and then opens VLCPlayer with the title, genre, plot and
 * URL. Otherwise it treats the item as a series and opens EpisodesActivity. Any other action lists
 * the sort modes, stars the saved one, and passes the pick to DialogActionClickListener in mode 1.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.media.ApiUrlBuilder;
import app.media.AppConfig;
import app.media.Utils;
import com.lorretec.mooda.Activities.EpisodesActivity;
import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Activities.VLCPlayer;
import com.lorretec.mooda.R;

import java.util.ArrayList;

/**
 * Clicks in {@link MovieActivity}: action 0 plays the selected item, any other action opens
 * the sort-mode picker.
 */
public final class MovieClickListener implements View.OnClickListener {

    public final int action;
    public final MovieActivity activity;

    public MovieClickListener(MovieActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // Play a movie in VLCPlayer or, for a series, open its episodes.
                MovieActivity mainActivity = activity;
                // A panel alpha below 1 means no item is shown, so the click is ignored.
                if (MovieActivity.topLayout.getAlpha() == 1.0f) {
                    String streamId = String.valueOf(MovieActivity.movies.get(mainActivity.currentIndex).getStream_id());
                    // The URL goes into the static MovieActivity.mediaUrl before the branch, so it
                    // is updated even when the player does not start.
                    MovieActivity.mediaUrl = ApiUrlBuilder.movieUrl(streamId, MovieActivity.movies.get(mainActivity.currentIndex).getContainer_extension());
                    Intent intent;
                    if (mainActivity.modeSwitch) {
                        // When offline, an error toast is shown and no activity starts.
                        if (!mainActivity.networkChecker.isOnline()) {
                            AppConfig.showToastText(mainActivity, mainActivity.getString(R.string.error_network_message));
                            return;
                        }
                        intent = new Intent(mainActivity, VLCPlayer.class);
                        intent.putExtra("id", streamId);
                        intent.putExtra("title", MovieActivity.movieName);
                        intent.putExtra("subtitle", MovieActivity.genre);
                        intent.putExtra("plot", MovieActivity.plotText.getText().toString());
                        intent.putExtra("url", MovieActivity.mediaUrl);
                        mainActivity.startActivity(intent);
                        return;
                    }
                    // The series branch sends the same stream id as series_id, together with a
                    // title cleaned by Utils.clearTitle.
                    String seriesTitle = Utils.clearTitle(mainActivity, MovieActivity.movies.get(mainActivity.currentIndex).getName());
                    Intent intent2 = new Intent(mainActivity, EpisodesActivity.class);
                    intent2.putExtra("series_id", streamId);
                    intent2.putExtra("series_title", seriesTitle);
                    mainActivity.startActivity(intent2);
                    return;
                }
                return;
            }
            default: {
                // Mark the current sort mode with a "* " prefix, then open the picker.
                String[] sortModes = activity.getResources().getStringArray(R.array.movie_sort_arraylist);
                ArrayList<String> options = new ArrayList<>();
                for (int i = 0; i < sortModes.length; i++) {
                    String label = sortModes[i];
                    // The saved index is read for each label, from MovieSortMode or SeriesSortMode
                    // depending on modeSwitch. Example: a saved index of 2 turns the third label
                    // into "* label"; an index outside the array stars nothing.
                    int center = MovieActivity.generalSettings.getInt(activity.modeSwitch ? "MovieSortMode" : "SeriesSortMode");
                    if (i == center) {
                        label = "* " + label;
                    }
                    options.add(label);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Dialog positions equal the array indexes, so which maps straight to a sort mode.
                builder.setItems(options.toArray(new String[0]), new DialogActionClickListener(1, activity));
                builder.create().show();
                return;
            }
        }
    }
}
