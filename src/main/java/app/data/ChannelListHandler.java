/*
 * Handles the live stream list response. It parses each entry into a Channel, publishes the list
 * as ChannelActivity.currentChannels, and then requests the live categories, whose response goes
 * to LiveCategoriesHandler. The categories request is only sent once the channel list is in place,
 * so the two calls always run in that order.
 */
package app.data;

import app.media.ApiUrlBuilder;
import app.util.UrlFetcher;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Models.Channel;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChannelListHandler implements Response.Listener {
    public final StreamRepository owner;
    /**
     * The only constructor sets this to true; it is passed on unchanged to LiveCategoriesHandler.
     */
    public final boolean isLive;

    @Override
    public final void onResponse(Object obj) {
        JSONArray jSONArray = (JSONArray) obj;
        // All three static fields are reset before parsing, and this handler never sets
        // allCategories or allChannels again.
        ChannelActivity.allCategories = null;
        ChannelActivity.allChannels = null;
        // This empty list is only visible during the loop; afterwards arrayList replaces it.
        ChannelActivity.currentChannels = new ArrayList<>();
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                JSONObject channelJson = jSONArray.getJSONObject(i);
                String categoryId = UrlFetcher.getString(channelJson, "category_id");
                String name = UrlFetcher.getString(channelJson, "name");
                int streamId = UrlFetcher.getInt(channelJson, "stream_id");
                String icon = UrlFetcher.getString(channelJson, "stream_icon");
                String streamType = UrlFetcher.getString(channelJson, "stream_type");
                String epgChannelId = UrlFetcher.getString(channelJson, "epg_channel_id");
                // The archive flag and archive duration are read as ints straight into the
                // Channel.
                arrayList.add(new Channel(name, streamId, icon, streamType, categoryId, epgChannelId, UrlFetcher.getInt(channelJson, "tv_archive"), UrlFetcher.getInt(channelJson, "tv_archive_duration")));
            } catch (Exception e) {
                // A malformed entry is left out; the entries around it stay.
            }
        }
        ChannelActivity.currentChannels = arrayList;
        StreamRepository streamRepository = this.owner;
        RequestManager requestManager = RequestManager.getInstance(streamRepository.activity);
        Object[] objArr = new Object[1];
        objArr[0] = ApiUrlBuilder.getPlayerApiUrl();
        // The error listener is kind 1, whose onErrorResponse does nothing, so a failed categories
        // request leaves the channels in place.
        requestManager.enqueue(new com.android.volley.toolbox.JsonArrayRequest(String.format("%s&action=get_live_categories", objArr), new LiveCategoriesHandler(streamRepository, this.isLive), new CallbackDispatcher(1)));
    }

    public ChannelListHandler(StreamRepository streamRepository) {
        this.owner = streamRepository;
        this.isLive = true;
    }
}
