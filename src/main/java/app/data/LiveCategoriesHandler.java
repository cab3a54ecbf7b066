/*
 * Handles the live-category response. The categories are built as type 0 into ChannelActivity's
 * static list before that activity starts, so the new screen finds them already filled. The login
 * activity is then finished, so Back does not return to it.
 */
package app.data;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.lorretec.mooda.Activities.ChannelActivity;

import org.json.JSONArray;

/**
 * The get_live_categories response of the login chain. It fills the live categories and opens the
 * live-channel screen in place of the login screen.
 */
public final class LiveCategoriesHandler implements Response.Listener<JSONArray> {
    public final StreamRepository owner;
    public final boolean isLive;

    public LiveCategoriesHandler(StreamRepository owner, boolean isLive) {
        this.owner = owner;
        this.isLive = isLive;
    }

    @Override
    public void onResponse(JSONArray response) {
        ChannelActivity.categories = owner.buildCategories(0, response);
        Activity activity = owner.activity;
        // epg_conf lets ChannelActivity start the guide download when EPGAuto is on.
        activity.startActivity(new Intent(activity, ChannelActivity.class).putExtra("epg_conf", isLive));
        activity.finish();
    }
}
