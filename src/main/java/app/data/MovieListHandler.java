package app.data;

import android.view.View;

import app.adapters.CategoryAdapter;

import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Models.Category;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;

public final class MovieListHandler implements Response.Listener {
    public final CategoryAdapter adapter;
    public final boolean isMovie;
    public final StreamRepository owner;

    @Override
    public final void onResponse(Object obj) {
        JSONArray jSONArray = (JSONArray) obj;
        StreamRepository streamRepository = this.owner;
        boolean z = this.isMovie;
        // isMovie true maps to category type 1 and false to 2. buildCategories also applies
        // parental filtering for both types.
        ArrayList<Category> buildCategories = streamRepository.buildCategories(z ? 1 : 2, jSONArray);
        CategoryAdapter categoryAdapter = this.adapter;
        // The static list and the adapter share one list instance.
        MovieActivity.categories = buildCategories;
        categoryAdapter.categories = buildCategories;
        categoryAdapter.notifyDataSetChanged();
        // The progress bar is hidden once the categories are shown.
        MovieActivity.listProgress.setVisibility(View.GONE);
    }

    public MovieListHandler(CategoryAdapter adapter, StreamRepository streamRepository, boolean z) {
        this.owner = streamRepository;
        this.isMovie = z;
        this.adapter = adapter;
    }
}
