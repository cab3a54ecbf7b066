/*
 * Parses a movie or series list response into Movie objects, publishes them to MovieActivity and
 * the adapter, and then requests the matching categories for MovieCategoryHandler. isMovie
 * switches the keys. Movies use stream_id, stream_icon, container_extension and added. Series use
 * series_id, cover, an empty extension and last_modified. When parental control is on, entries
 * whose category the parental filter holds are left out.
 */
package app.data;

import app.adapters.CategoryAdapter;
import app.adapters.MovieAdapter;
import app.listeners.FeatureCallbacks;
import app.media.ApiUrlBuilder;
import app.util.UrlFetcher;

import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Models.Movie;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MovieListParser implements Response.Listener {
    public final MovieAdapter adapter;
    public final CategoryAdapter categoryAdapter;
    public final boolean isMovie;
    public final StreamRepository owner;

    @Override
    public final void onResponse(Object obj) {
        JSONArray jSONArray = (JSONArray) obj;
        ArrayList<Movie> arrayList = new ArrayList<>();
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                JSONObject movieJson = jSONArray.getJSONObject(i);
                int streamId = UrlFetcher.getInt(movieJson, this.isMovie ? "stream_id" : "series_id");
                String name = UrlFetcher.getString(movieJson, "name");
                String icon = UrlFetcher.getString(movieJson, this.isMovie ? "stream_icon" : "cover");
                String extension = this.isMovie ? UrlFetcher.getString(movieJson, "container_extension") : "";
                String rating = UrlFetcher.getString(movieJson, "rating");
                String added = UrlFetcher.getString(movieJson, this.isMovie ? "added" : "last_modified");
                String categoryId = UrlFetcher.getString(movieJson, "category_id");
                StreamRepository streamRepository = this.owner;
                // Relies on buildCategories having already set parentalFilter. While it is null,
                // each entry throws and is skipped by the catch.
                if (streamRepository.parentalEnabled) {
                    // A category id that is not numeric throws, and that entry is skipped.
                    if (!streamRepository.parentalFilter.hasCategoryId(Integer.parseInt(categoryId))) {
                        arrayList.add(new Movie(name, streamId, icon, categoryId, extension, rating, added));
                    }
                } else {
                    arrayList.add(new Movie(name, streamId, icon, categoryId, extension, rating, added));
                }
            } catch (Exception e) {
                // A malformed entry is left out; the entries around it stay.
            }
        }
        // The old lists are emptied before the fields are repointed, so any other holder of those
        // lists sees them empty.
        MovieActivity.allMovies.clear();
        MovieActivity.movies.clear();
        MovieActivity.allMovies = arrayList;
        // The two MovieActivity fields and the two adapter fields all point at the same list
        // object.
        MovieActivity.movies = arrayList;
        MovieAdapter movieAdapter = this.adapter;
        movieAdapter.allMovies = arrayList;
        movieAdapter.movies = arrayList;
        movieAdapter.isFiltering = false;
        // Sorting runs on the shared list, so every holder of that list sees the new order.
        movieAdapter.sortMovies(arrayList);
        movieAdapter.notifyDataSetChanged();
        StreamRepository streamRepository = this.owner;
        RequestManager requestManager = RequestManager.getInstance(streamRepository.activity);
        String str = ApiUrlBuilder.getPlayerApiUrl() + (this.isMovie ? "&action=get_vod_categories" : "&action=get_series_categories");
        // Categories are requested only after the list is published. Series use the
        // series-categories action, and errors go to FeatureCallbacks(3).
        requestManager.enqueue(new com.android.volley.toolbox.JsonArrayRequest(str, new MovieCategoryHandler(this.categoryAdapter, streamRepository, this.isMovie), new FeatureCallbacks(3)));
    }

    public MovieListParser(StreamRepository streamRepository, MovieAdapter movieAdapter, CategoryAdapter categoryAdapter, boolean isMovie) {
        this.owner = streamRepository;
        this.adapter = movieAdapter;
        this.categoryAdapter = categoryAdapter;
        this.isMovie = isMovie;
    }
}
