/*
 * On a long click, toggles the favorite state of the movie at MovieActivity's currentIndex,
 * reading the current state from the favorite icon's tag. The stored favorites list is reloaded,
 * changed and written back as JSON. Both the icon and the current item's marker view are then
 * shown or hidden. The long click is consumed whether or not the details panel is visible.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import app.adapters.MovieAdapter;
import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Models.Movie;

import java.util.ArrayList;

/**
 * Long click in {@link MovieActivity}: toggles the favorite status of the selected item.
 */
public final class MovieLongClickListener implements View.OnLongClickListener {

    public final MovieActivity activity;

    public MovieLongClickListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Acts only while the details panel is fully visible.
        if (MovieActivity.topLayout.getAlpha() == 1.0f) {
            MovieAdapter adapter = activity.movieAdapter;
            View favoriteView = activity.currentFavoriteIcon;
            View itemView = activity.currentItemView;
            int pos = activity.currentIndex;
            // The movie comes from the adapter's list at currentIndex, so that index must be valid
            // there.
            Movie movie = adapter.movies.get(pos);
            if (favoriteView.getTag().toString().equals("favorite_off")) {
                ArrayList<Movie> list = adapter.favorites.loadMovies();
                // For the first favorite, an empty list is started.
                if (list == null) list = new ArrayList<>();
                list.add(movie);
                String json = adapter.favorites.jsonHelper.toJson(list);
                SharedPreferences.Editor editor = adapter.favorites.editor;
                editor.putString(adapter.favorites.key, json);
                editor.apply();
                favoriteView.setTag("favorite_on");
                favoriteView.setVisibility(View.VISIBLE);
                itemView.setVisibility(View.VISIBLE);
            } else {
                ArrayList<Movie> list = adapter.favorites.loadMovies();
                if (list != null) {
                    // Removal depends on Movie.equals matching the stored entry.
                    list.remove(movie);
                    String json = adapter.favorites.jsonHelper.toJson(list);
                    SharedPreferences.Editor editor = adapter.favorites.editor;
                    editor.putString(adapter.favorites.key, json);
                    editor.apply();
                }
                favoriteView.setTag("favorite_off");
                favoriteView.setVisibility(View.INVISIBLE);
                itemView.setVisibility(View.INVISIBLE);
                // While filtering, the unfavorited item leaves the adapter list at pos;
                // notifyItemRemoved then gets pos.
                if (adapter.isFiltering) {
                    adapter.movies.remove(pos);
                    adapter.notifyItemRemoved(pos);
                }
            }
            // The list became empty: hide the details and stop playback.
            if (MovieActivity.movies.size() == 0) {
                MovieActivity.topLayout.setAlpha(0.0f);
                MovieActivity.listCategoryText.setText("");
                activity.cancelPendingCallbacks();
                activity.releasePlayer();
            }
            // Returning true consumes the long click, so no normal click follows it.
            return true;
        }
        return true;
    }
}
