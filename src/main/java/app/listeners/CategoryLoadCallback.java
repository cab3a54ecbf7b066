package app.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lorretec.mooda.Activities.ParentalControlActivity;
import com.lorretec.mooda.Models.Category;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.ParentalAdapter;
import network.RequestCallbacks;
import parsing.UrlFetcher;

/**
 * Builds the parental-control category grid from a JSON array. An entry whose fields fail to parse
 * is skipped.
 */
public final class CategoryLoadCallback implements RequestCallbacks.ResultListener {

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
    public final void onResult(Object response) {
        JSONArray categories = (JSONArray) response;
        int DEFAULT_INDEX = ParentalControlActivity.DEFAULT_INDEX;
        for (int index = 0; index < categories.length(); ++index) {
            Category category;
            boolean movieType;
            try {
                JSONObject jsonObject = categories.getJSONObject(index);
                category = new Category(UrlFetcher.intField(jsonObject, "category_id"), UrlFetcher.stringField(jsonObject, "category_name"), UrlFetcher.intField(jsonObject, "parent_id"), this.categoryType);
                // Category types 1 and 2 are treated as movie lists.
                movieType = categoryType == 1 | categoryType == 2;
            } catch (Exception e) {
                continue;
            }

            try {
                // Movie lists check category 43, live lists category 13
                if (movieType) {
                    // The adult category is locked only when autoLockAdult is on and adultFiltered
                    // is off, so the stored flag is always true. Every parsed category is listed,
                    // locked or not.
                    if (activity.autoLockAdult & !adultFiltered & category.category_id == 43) {
                        activity.parentalPrefs.add(category);
                        activity.cachePrefs.putBoolean("ForAdultMovie", !adultFiltered);
                    }
                } else if (activity.autoLockAdult & !adultFiltered & category.category_id == 13) {
                    activity.parentalPrefs.add(category);
                    activity.cachePrefs.putBoolean("ForAdultLive", !adultFiltered);
                }

                activity.categoryList.add(category);
            } catch (Exception e) {
            }
        }

        ParentalControlActivity parentalControl = activity;
        // The adapter is built after the loop so it holds every added category. 8 (View.GONE)
        // hides the progress bar once the grid is set.
        parentalControl.categoryAdapter = new ParentalAdapter(parentalControl, parentalControl.categoryList, categoryType);
        activity.recyclerView.setLayoutManager(new GridLayoutManager());
        activity.recyclerView.setAdapter(activity.categoryAdapter);
        activity.categoryAdapter.e();
        activity.progressBar.setVisibility(8);
    }
}
