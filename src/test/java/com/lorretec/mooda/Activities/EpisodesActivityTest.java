/*
 * Drives the episodes screen of a series end to end on Robolectric. The live-TV menu opens the
 * series carousel, Night Shift is clicked, and the intent that click starts builds
 * EpisodesActivity against the local test server. Each test then drives keys, clicks or lifecycle
 * calls and reads the screen's state. Much of that state sits in static fields of
 * EpisodesActivity, so it is read through the class. Key dispatch and the waiting loop come from
 * MovieActivityTest, and the season and episode pickers are read through the holder at their
 * current position.
 */
package com.lorretec.mooda.Activities;

import static com.lorretec.mooda.Activities.MovieActivityTest.key;
import static com.lorretec.mooda.Activities.MovieActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.EpisodeAdapter;
import app.adapters.SeasonAdapter;
import app.media.Preferences;

import com.lorretec.mooda.AppTestBase;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class EpisodesActivityTest extends AppTestBase {
    /**
     * Kept so returnsToTheLastPlayedEpisode can walk the same screen through stop and restart.
     */
    private ActivityController<EpisodesActivity> controller;
    private EpisodesActivity screen;

    /** Series from the live-TV menu, Night Shift picked and clicked; the episodes screen built from the intent that starts. */
    private void open(long savedMs) {
        ChannelActivity live = openLiveTv();
        // Written before the series screen is built, so the saved position for id 402 is already
        // stored when the episodes screen reads it. The click test shows 402 is Red Light. A value
        // of 0 leaves the Resume prefs untouched.
        if (savedMs > 0) Preferences.open(live, "Resume").editor.putLong("402", savedMs).commit();
        MovieActivity series = MovieActivityTest.build(live, false).get();
        // Night Shift is last in the series list, so one DPAD_LEFT from the first item wraps onto
        // it.
        MovieActivityTest.move(series, KeyEvent.KEYCODE_DPAD_LEFT, "Night Shift");
        series.moviePicker.performClick();
        start(shadowOf(series).getNextStartedActivity());
        // Waits until loading is over and the first episode, Pilot, is current, so every test
        // starts from Season 1 at flat index 0.
        settle(() -> EpisodesActivity.episodesProgressBar.getVisibility() == View.GONE && title(screen.episodesPicker).equals("Pilot"));
    }

    private void start(Intent intent) {
        controller = Robolectric.buildActivity(EpisodesActivity.class, intent).setup();
        screen = controller.get();
        screen.seasonsPicker.requestFocus(); // as onCreate asks; Robolectric's touch mode refuses it there
    }

    private static RecyclerView.ViewHolder current(DiscreteScrollView picker) {
        // Null when the current position has no laid-out row yet.
        return picker.findViewHolderForAdapterPosition(picker.getCurrentItem());
    }

    private static String title(DiscreteScrollView picker) {
        RecyclerView.ViewHolder holder = current(picker);
        if (holder instanceof EpisodeAdapter.EpisodeViewHolder) return ((EpisodeAdapter.EpisodeViewHolder) holder).titleText.getText().toString();
        // An empty string for a missing holder keeps settle polling instead of throwing.
        return holder == null ? "" : ((SeasonAdapter.SeasonViewHolder) holder).titleView.getText().toString();
    }

    private void step(int code, String episode, String season) {
        key(screen, code);
        // The step only counts as done when both titles match and scrollPending and initialFlag
        // are both true.
        settle(() -> title(screen.episodesPicker).equals(episode) && title(screen.seasonsPicker).equals(season) && screen.scrollPending && screen.initialFlag);
    }

    // ---- tests

    @Test
    public void seasonsAndEpisodesOfTheSeriesLoad() {
        open(0);
        assertEquals(2, EpisodesActivity.seasonList.size());
        assertEquals(5, EpisodesActivity.episodeList.size());
        assertEquals("Season 1", title(screen.seasonsPicker));
        assertEquals("Night Shift", EpisodesActivity.titleView.getText().toString());
        assertEquals("Crime", EpisodesActivity.genreView.getText().toString());
        assertEquals("8.2", EpisodesActivity.ratingView.getText().toString());
        assertEquals("2 seasons", EpisodesActivity.seasonsView.getText().toString());
    }

    @Test
    public void dpadBrowsesSeasonsAndEpisodes() {
        open(0);
        // Focus is still on the seasons picker from start, so DOWN changes the season. Season 1
        // holds Pilot, Red Light and Dawn (indices 0 to 2), so the first episode of Season 2 sits
        // at index 3 of the flat list of five.
        step(KeyEvent.KEYCODE_DPAD_DOWN, "Return", "Season 2"); // next season: its first episode
        assertEquals(3, EpisodesActivity.savedEpisodeIndex);
        screen.episodesPicker.requestFocus();
        // The episodes picker is expected to be fully opaque once it holds focus.
        assertEquals(1f, screen.episodesPicker.getAlpha(), 0f);
        step(KeyEvent.KEYCODE_DPAD_DOWN, "Last Call", "Season 2");
        step(KeyEvent.KEYCODE_DPAD_DOWN, "Pilot", "Season 1"); // wraps, and the season follows
        assertEquals(0, EpisodesActivity.savedEpisodeIndex);
    }

    @Test
    public void episodeShowsItsProgressFromTheResumePrefs() {
        // 1320000 ms (22 minutes) is stored under 402, the Red Light episode. The test expects
        // that row's bar at 50, while Dawn, with nothing saved, shows no bar.
        open(1320000);
        screen.episodesPicker.requestFocus();
        step(KeyEvent.KEYCODE_DPAD_DOWN, "Red Light", "Season 1");
        EpisodeAdapter.EpisodeViewHolder holder = (EpisodeAdapter.EpisodeViewHolder) current(screen.episodesPicker);
        assertEquals(View.VISIBLE, holder.progressBar.getVisibility());
        assertEquals(50, holder.progressBar.getProgress());
        step(KeyEvent.KEYCODE_DPAD_DOWN, "Dawn", "Season 1");
        assertEquals(View.GONE, ((EpisodeAdapter.EpisodeViewHolder) current(screen.episodesPicker)).progressBar.getVisibility());
    }

    @Test
    public void clickPlaysTheEpisodeWithItsList() {
        open(0);
        screen.episodesPicker.requestFocus();
        step(KeyEvent.KEYCODE_DPAD_DOWN, "Red Light", "Season 1");
        screen.episodesPicker.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Playback goes to VLCPlayer with the episode id and the series title. Index 1 is Red
        // Light's place in the flat list, and the episodes extra carries all five episodes across
        // both seasons.
        assertEquals(VLCPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("402", intent.getStringExtra("id"));
        assertEquals("Night Shift", intent.getStringExtra("title"));
        assertEquals(server.base() + "series/demo/demo1234/402.mkv", intent.getStringExtra("url"));
        assertEquals(1, intent.getIntExtra("index", -1));
        assertEquals(5, ((List<?>) intent.getSerializableExtra("episodes")).size());
    }

    @Test
    public void tapOnAnEpisodeRowPlaysThatEpisode() {
        open(0);
        // Clicks the attached row titled Red Light directly, without moving focus or the current
        // item, and expects the same id and index as a key-driven click.
        for (int i = 0; i < screen.episodesPicker.getChildCount(); i++) {
            EpisodeAdapter.EpisodeViewHolder row = (EpisodeAdapter.EpisodeViewHolder) screen.episodesPicker.getChildViewHolder(screen.episodesPicker.getChildAt(i));
            if (row.titleText.getText().toString().equals("Red Light")) row.itemView.performClick();
        }
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("402", intent.getStringExtra("id"));
        assertEquals(1, intent.getIntExtra("index", -1));
    }

    @Test
    public void returnsToTheLastPlayedEpisode() {
        open(0);
        screen.episodesPicker.requestFocus();
        // Stopping and restarting the screen with the static index changed shows that the screen
        // reads savedEpisodeIndex on the way back and moves both pickers to it. Index 4 is Last
        // Call in Season 2.
        controller.pause().stop();
        EpisodesActivity.savedEpisodeIndex = 4; // the player moved on to the last episode (auto-next)
        controller.restart().resume();
        settle(() -> title(screen.episodesPicker).equals("Last Call") && title(screen.seasonsPicker).equals("Season 2"));
    }

    // ---- rules and error paths

    @Test
    public void unknownSeriesLeavesTheListsEmpty() {
        openLiveTv();
        // The intent is built by hand with the same two extras the series click sends, but for an
        // id the server does not know.
        start(new Intent(app, EpisodesActivity.class).putExtra("series_id", "999").putExtra("series_title", "Gone"));
        // Only the progress bar is awaited, since no episode title will ever appear.
        settle(() -> EpisodesActivity.episodesProgressBar.getVisibility() == View.GONE);
        assertTrue(EpisodesActivity.episodeList.isEmpty());
        assertEquals(0, screen.episodesPicker.getChildCount());
    }
}
