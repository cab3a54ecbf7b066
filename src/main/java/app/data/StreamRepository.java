/*
 * Holds the activity and the helpers used to load streams: a cached preference store, the
 * parental-control flag read from it once, and the URL builder. loadLiveChannels starts the live
 * chain, streams first and then categories through ChannelListHandler. buildCategories turns a
 * category response into a list that always starts with two fixed entries, and for types 1 and 2
 * it applies the parental filter.
 */
package app.data;

import android.app.Activity;

import app.guide.ListPrefsStore;
import app.listeners.MultiCallbackListener;
import app.media.ApiUrlBuilder;
import app.media.EpgTimeHelper;
import app.media.Preferences;
import app.util.UrlFetcher;

import com.lorretec.mooda.Models.Category;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StreamRepository {
    public final Activity activity;
    public final ApiUrlBuilder deviceInfo;
    /**
     * Read only in the constructor, so a later change to ParentSwitch is not seen until a new
     * repository is built.
     */
    public final boolean parentalEnabled;
    /**
     * Null until buildCategories first runs; MovieListParser reads it when filtering movies.
     */
    public ListPrefsStore parentalFilter;
    public final Preferences preferences;
    public final EpgTimeHelper session;

    public StreamRepository(Activity activity) {
        this.activity = activity;
        this.session = new EpgTimeHelper(activity);
        this.preferences = Preferences.open(activity, "Cache");
        this.parentalEnabled = this.preferences.getBoolean("ParentSwitch");
        this.deviceInfo = new ApiUrlBuilder(activity);
    }

    public final ArrayList<Category> buildCategories(int type, JSONArray jSONArray) {
        boolean adultLocked = this.preferences.getBoolean("ForAdultMovie");
        // The parental filter is rebuilt for this type on every call.
        this.parentalFilter = new ListPrefsStore(type, this.activity, "Parental");
        ArrayList<Category> arrayList = new ArrayList<>();
        // Two fixed entries, ids 0 and -1 with null names, always lead the list, even when the
        // response is empty.
        arrayList.add(new Category(0, null, 0, type));
        arrayList.add(new Category(-1, null, -1, type));
        // Filtering applies only to types 1 and 2, and only when parental control is enabled.
        boolean filtering = (type == 2 | (type == 1)) && this.parentalEnabled;
        for (int index = 0; index < jSONArray.length(); index++) {
            try {
                JSONObject categoryJson = jSONArray.getJSONObject(index);
                // Category id, name and parent id come from each entry; type is copied from the
                // argument.
                Category category = new Category(UrlFetcher.getInt(categoryJson, "category_id"), UrlFetcher.getString(categoryJson, "category_name"), UrlFetcher.getInt(categoryJson, "parent_id"), type);
                if (filtering) {
                    // Category 43 is locked once, the first time parental control sees it.
                    if (!adultLocked & (category.category_id == 43)) {
                        this.parentalFilter.addCategory(category);
                        // adultLocked is false here, so this stores true. Later calls never
                        // auto-lock category 43 again, even after it is unlocked.
                        this.preferences.putBoolean("ForAdultMovie", !adultLocked);
                    }
                    // Locked categories, including a category 43 just added above, are left out of
                    // the result.
                    if (this.parentalFilter.containsCategory(category)) {
                        continue;
                    }
                }
                arrayList.add(category);
            } catch (Exception e) {
                // A malformed entry is left out; the entries around it stay.
            }
        }
        return arrayList;
    }

    public final void loadLiveChannels() {
        RequestManager requestManager = RequestManager.getInstance(this.activity);
        // Requests the live streams with category_id 0; errors go to MultiCallbackListener(3,
        // this).
        String valueOf = String.valueOf(0);
        Object[] objArr = new Object[2];
        objArr[0] = ApiUrlBuilder.getPlayerApiUrl();
        objArr[1] = valueOf;
        requestManager.enqueue(new com.android.volley.toolbox.JsonArrayRequest(String.format("%s&action=get_live_streams&category_id=%s", objArr), new ChannelListHandler(this), new MultiCallbackListener(3, this)));
    }
}
