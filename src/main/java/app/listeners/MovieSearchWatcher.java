/*
 * Re-filters the movie list on each edit of the search box, resets the current index to the first
 * item and toggles the clear button. After each edit it updates the info alpha.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lorretec.mooda.Activities.MovieActivity;

public final class MovieSearchWatcher implements TextWatcher {
    public final MovieActivity activity;

    public MovieSearchWatcher(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.currentIndex = 0;
        activity.movieAdapter.filter(s.toString());
        // The clear button is shown only while the box holds text and is hidden once the box is
        // empty.
        if (s.toString().length() != 0) {
            MovieActivity.searchClearButton.setVisibility(View.VISIBLE);
        } else {
            MovieActivity.searchClearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateInfoAlpha();
    }
}
