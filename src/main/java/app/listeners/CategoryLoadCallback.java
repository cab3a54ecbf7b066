package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lorretec.mooda.Activities.ParentalControlActivity;
import com.lorretec.mooda.Models.Category;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.ParentalAdapter;
import app.media.Preferences;
import com.android.volley.Response;
import app.util.UrlFetcher;

/**
 * Builds the parental-control category grid from a JSON array. An entry whose fields fail to parse
 * is skipped.
 */
public final class CategoryLoadCallback implements Response.Listener {

    public final boolean adultFiltered;
    public final int categoryType;
    public final ParentalControlActivity activity;
    public CategoryLoadCallback(ParentalControlActivity activity, int categoryType, boolean adultFiltered) {
        super();
        this.activity = activity;
        this.categoryType = categoryType;
        this.adultFiltered = adultFiltered;
    }

    @Override
    public final void onResponse(Object response) {
        JSONArray categories = (JSONArray) response;
        for (int index = 0; index < categories.length(); ++index) {
            Category category;
            boolean movieType;
            try {
                JSONObject jsonObject = categories.getJSONObject(index);
                category = new Category(UrlFetcher.getInt(jsonObject, "category_id"), UrlFetcher.getString(jsonObject, "category_name"), UrlFetcher.getInt(jsonObject, "parent_id"), this.categoryType);
                // Category types 1 and 2 are treated as movie lists.
                movieType = categoryType == 1 | categoryType == 2;
            } catch (Exception e) {
                continue;
            }

            try {
                // Movie lists check category 43, live lists category 13
                if (movieType) {
                    // The adult category is locked only when parentSwitchOn is on and adultFiltered
                    // is off, so the stored flag is always true. Every parsed category is listed,
                    // locked or not.
                    if (activity.parentSwitchOn & !adultFiltered & category.category_id == 43) {
                        activity.parentalPrefs.addCategory(category);
                        activity.cachePrefs.putBoolean("ForAdultMovie", !adultFiltered);
                    }
                } else if (activity.parentSwitchOn & !adultFiltered & category.category_id == 13) {
                    activity.parentalPrefs.addCategory(category);
                    activity.cachePrefs.putBoolean("ForAdultLive", !adultFiltered);
                }

                activity.categoryList.add(category);
            } catch (Exception e) {
            }
        }

        ParentalControlActivity parentalControl = activity;
        // The adapter is built after the loop so it holds every added category. The progress bar
        // is hidden once the grid is set.
        parentalControl.categoryAdapter = new ParentalAdapter(parentalControl, parentalControl.categoryList, categoryType);
        // Series use their own grid width; live and movie categories use the movie one.
        int spanCount = Preferences.open(activity, "General").getInt(categoryType == 2 ? "SeriesGridSpanCount" : "MovieGridSpanCount");
        activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        activity.recyclerView.setAdapter(activity.categoryAdapter);
        activity.categoryAdapter.notifyDataSetChanged();
        activity.progressBar.setVisibility(View.GONE);
    }
}
