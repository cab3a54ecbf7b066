/*
 * Handles the category response of the movie or series screen. The repository turns the JSON array
 * into categories, which are published to MovieActivity and the given adapter before the list is
 * redrawn. Volley delivers responses on the main thread, and the view updates here rely on that.
 */
package app.data;

import android.view.View;

import app.adapters.CategoryAdapter;

import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Models.Category;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;

public final class MovieCategoryHandler implements Response.Listener {
    public final CategoryAdapter adapter;
    public final boolean isMovie;
    public final StreamRepository owner;

    @Override
    public final void onResponse(Object obj) {
        // The cast expects a JSONArray request; any other response type throws ClassCastException.
        JSONArray jSONArray = (JSONArray) obj;
        // isMovie true maps to category type 1 and false to 2. buildCategories also applies
        // parental filtering for both types.
        ArrayList<Category> categories = this.owner.buildCategories(this.isMovie ? 1 : 2, jSONArray);
        // The static list and the adapter share one list instance.
        MovieActivity.categories = categories;
        this.adapter.categories = categories;
        this.adapter.notifyDataSetChanged();
        // The progress bar is hidden once the categories are shown.
        MovieActivity.listProgress.setVisibility(View.GONE);
    }

    public MovieCategoryHandler(CategoryAdapter adapter, StreamRepository streamRepository, boolean isMovie) {
        this.owner = streamRepository;
        this.isMovie = isMovie;
        this.adapter = adapter;
    }
}
