/*
 * onResponse turns a series response into Season and Episode lists. It works out where each season
 * starts in the flat episode list, then gives both lists to their adapters and to static fields on
 * EpisodesActivity. It then shows the series info and hides the progress bar. A failure in the
 * episodes part leaves the adapters untouched and reports zero seasons, while the info part is
 * tried separately. b is an unrelated analytics callback whose listener calls depend on kind.
 */
package app.data;

import android.view.View;

import app.adapters.EpisodeAdapter;
import app.adapters.SeasonAdapter;
import app.util.UrlFetcher;

import com.lorretec.mooda.Activities.EpisodesActivity;
import com.lorretec.mooda.Models.Episode;
import com.lorretec.mooda.Models.Season;
import com.lorretec.mooda.R;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * onResponse parses a series response into seasons and episodes and shows the series info. b calls listener
 * methods chosen by kind.
 */
public final class EpisodesParser implements Response.Listener, ListenerSet.Event {
    /**
     * Only b reads this; kind 1 takes one branch and every other value takes the default.
     */
    public final int kind;
    /**
     * These three fields are Object-typed; onResponse casts them to StreamRepository,
     * SeasonAdapter and EpisodeAdapter.
     */
    public final Object owner;
    public final Object seasonAdapter;
    public final Object episodeAdapter;

    @Override
    public final void onResponse(Object obj) {
        StreamRepository streamRepository = (StreamRepository) this.owner;
        SeasonAdapter seasonAdapter = (SeasonAdapter) this.seasonAdapter;
        EpisodeAdapter episodeAdapter = (EpisodeAdapter) this.episodeAdapter;
        JSONObject response = (JSONObject) obj;
        ArrayList<Episode> episodes = new ArrayList<>();
        ArrayList<Season> seasons = new ArrayList<>();
        ArrayList<Season> rawSeasons = new ArrayList<>();
        // Counts the seasons processed so far. Each episode gets the value as its season's
        // position, starting at 1, and the final value is shown as the season count.
        int seasonCount = 0;
        try {
            JSONObject episodesJson = response.getJSONObject("episodes");
            JSONArray names = episodesJson.names();
            // Declared outside the loops but reassigned for every episode by the inner try or its
            // catch.
            int durationSecs = 0;
            for (int i = 0; i < episodesJson.length(); i++) {
                seasonCount++;
                String seasonKey = names.getString(i);
                JSONArray seasonEpisodes = episodesJson.getJSONArray(seasonKey);
                // Season keys must be numeric; a key that fails to parse goes to the outer catch
                // and drops the whole episodes part.
                int seasonNumber = Integer.parseInt(seasonKey);
                int episodesInSeason = seasonEpisodes.length();
                // Both counts come from the same array, so they are always equal; the offset loop
                // below reads the second.
                int episodeCount = seasonEpisodes.length();
                // The title is the season-title string resource formatted with the raw key.
                rawSeasons.add(new Season(seasonNumber, episodesInSeason, episodeCount, String.format(streamRepository.activity.getString(R.string.episodeinfo_seasons_title), seasonKey)));
                for (int i2 = 0; i2 < seasonEpisodes.length(); i2++) {
                    JSONObject episodeJson = seasonEpisodes.getJSONObject(i2);
                    String image;
                    String duration;
                    String releaseDate;
                    String plot;
                    String resolution;
                    int height;
                    // A missing info or video object resets every info field of this episode to
                    // empty or 0, even fields already read; only this episode is affected.
                    try {
                        JSONObject info = episodeJson.getJSONObject("info");
                        durationSecs = UrlFetcher.getInt(info, "duration_secs");
                        image = UrlFetcher.getString(info, "movie_image");
                        duration = UrlFetcher.getString(info, "duration");
                        releaseDate = UrlFetcher.getString(info, "releasedate");
                        plot = UrlFetcher.getString(info, "plot");
                        JSONObject video = info.getJSONObject("video");
                        int width = UrlFetcher.getInt(video, "width");
                        height = UrlFetcher.getInt(video, "height");
                        resolution = width + "x" + height;
                    } catch (Exception e) {
                        durationSecs = 0;
                        image = "";
                        duration = "";
                        releaseDate = "";
                        resolution = "";
                        plot = "";
                        height = 0;
                    }
                    // These fields are read outside the inner try, so any exception here ends the
                    // whole episodes part through the outer catch.
                    String id = UrlFetcher.getString(episodeJson, "id");
                    int episodeNum = UrlFetcher.getInt(episodeJson, "episode_num");
                    int season = UrlFetcher.getInt(episodeJson, "season");
                    String title = UrlFetcher.getString(episodeJson, "title");
                    String extension = UrlFetcher.getString(episodeJson, "container_extension");
                    // seasonCount here is the season's position in the response, not the season
                    // field read above.
                    episodes.add(new Episode(id, episodeNum, season, seasonCount, title, extension, image, durationSecs, duration, releaseDate, resolution, plot, height));
                }
            }
            // Each season starts after the episodes of all seasons before it.
            for (int i = 0; i < rawSeasons.size(); i++) {
                Season season;
                if (i == 0) {
                    // The first season starts at offset 0.
                    season = new Season(rawSeasons.get(i).getId(), rawSeasons.get(i).getEpisode_num(), 0, rawSeasons.get(i).getTitle());
                } else {
                    int offset = 0;
                    for (int j = 0; j < i; j++) {
                        // The offset is the total of the episode counts before this season.
                        // Seasons of 10, 8 and 12 episodes get offsets 0, 10 and 18.
                        offset += rawSeasons.get(j).getEpisode_count();
                    }
                    season = new Season(rawSeasons.get(i).getId(), rawSeasons.get(i).getEpisode_num(), offset, rawSeasons.get(i).getTitle());
                }
                seasons.add(season);
            }
            EpisodesActivity.seasonList = seasons;
            seasonAdapter.seasons = seasons;
            seasonAdapter.notifyDataSetChanged();
            EpisodesActivity.episodeList = episodes;
            // episodes is a static field, so every EpisodeAdapter sees this list.
            EpisodeAdapter.episodes = episodes;
            episodeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the series info below reports 0 seasons.
            seasonCount = 0;
        }
        try {
            JSONObject info = response.getJSONObject("info");
            // A missing info object or field means the series info is simply not shown.
            EpisodesActivity.showSeriesInfo(streamRepository.activity, UrlFetcher.getString(info, "name"), UrlFetcher.getString(info, "genre"), UrlFetcher.getString(info, "releaseDate"), UrlFetcher.getString(info, "rating"), String.valueOf(seasonCount));
        } catch (Exception e) {
        }
        // The progress bar is hidden whatever happened above.
        EpisodesActivity.episodesProgressBar.setVisibility(View.GONE);
    }

    @Override
    public final void b(Object obj) {
        switch (this.kind) {
            case 1: {
                AnalyticsListener listener = (AnalyticsListener) obj;
                // Kind 1 calls these three listener methods in this order; any other kind makes
                // the single call below.
                listener.i();
                listener.A();
                listener.E();
                return;
            }
            default:
                ((AnalyticsListener) obj).p0();
                return;
        }
    }

    public EpisodesParser(Object owner, Object seasonAdapter, Object episodeAdapter, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.seasonAdapter = seasonAdapter;
        this.episodeAdapter = episodeAdapter;
    }
}
