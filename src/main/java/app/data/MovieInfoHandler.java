/*
 * Turns a stream-info response into one MovieInfo, stores it as the only entry of
 * MovieActivity.movieInfoList, and asks MovieActivity to bind it. isSeries picks the fields:
 * releasedate, duration and duration_secs when true; when false, releaseDate, a day formatted from
 * last_modified, and 0 seconds.
 */
package app.data;

import android.content.Context;

import app.util.UrlFetcher;

import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Models.MovieInfo;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MovieInfoHandler implements Response.Listener {
    public final StreamRepository owner;
    public final boolean isSeries;
    public final int streamId;
    public final Context context;

    @Override
    public final void onResponse(Object obj) {
        JSONObject response = (JSONObject) obj;
        // A new list for each response, so an entry from an earlier response is never kept.
        MovieActivity.movieInfoList = new ArrayList<>();
        try {
            JSONObject info = response.getJSONObject("info");
            String releaseDate = UrlFetcher.getString(info, this.isSeries ? "releasedate" : "releaseDate");
            String duration = this.isSeries ? UrlFetcher.getString(info, "duration") : this.owner.session.formatDay(UrlFetcher.getString(info, "last_modified"));
            int durationSecs = this.isSeries ? UrlFetcher.getInt(info, "duration_secs") : 0;
            ArrayList<MovieInfo> arrayList = MovieActivity.movieInfoList;
            JSONArray backdrops = null;
            if (info != null) {
                try {
                    // If backdrop_path is missing or not an array, backdrops stays null and the
                    // rest of the info is still used.
                    backdrops = info.getJSONArray("backdrop_path");
                } catch (JSONException e) {
                }
            }
            arrayList.add(new MovieInfo(backdrops, UrlFetcher.getString(info, "rating"), releaseDate, UrlFetcher.getString(info, "genre"), duration, durationSecs, UrlFetcher.getString(info, "director"), UrlFetcher.getString(info, "cast"), UrlFetcher.getString(info, "plot"), UrlFetcher.getString(info, "youtube_trailer"), this.streamId));
            // The context passed here is the MovieActivity given to the constructor.
            MovieActivity.bindMovieInfo(this.context, this.isSeries);
        } catch (Exception e2) {
            // Any failure empties the list, so no half-built info remains.
            MovieActivity.movieInfoList.clear();
        }
    }

    public MovieInfoHandler(StreamRepository streamRepository, boolean isSeries, int streamId, MovieActivity movieActivity) {
        this.owner = streamRepository;
        this.isSeries = isSeries;
        this.streamId = streamId;
        this.context = movieActivity;
    }
}
