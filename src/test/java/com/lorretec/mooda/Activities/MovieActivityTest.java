/*
 * Tests the movie and series carousel end to end on Robolectric. The live-TV menu starts
 * MovieActivity, and build waits until the server's list and the first item's info have arrived.
 * Each test then drives keys, clicks, dialogs or lifecycle calls, and checks both the static
 * fields of MovieActivity and the intents or preferences left behind. key, settle, menu, build and
 * move are static and package-visible, so EpisodesActivityTest reaches a series the same way. A
 * missing network, an empty category and a click during loading cover the error paths.
 */
package com.lorretec.mooda.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.adapters.CategoryAdapter;
import app.adapters.MovieAdapter;
import app.media.Preferences;
import app.media.YouWebPlayer;

import com.lorretec.mooda.AppTestBase;
import com.lorretec.mooda.Models.Movie;
import com.lorretec.mooda.Models.MovieInfo;
import com.lorretec.mooda.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MovieActivityTest extends AppTestBase {
    /**
     * Held so a test can pause the screen, as the muted preview test does to show the player is
     * released.
     */
    private ActivityController<MovieActivity> controller;

    static void key(Activity activity, int code) {
        // A full press is a down event then an up event. Idling the main looper afterwards runs
        // whatever the key handling posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run (its delayed posts) until the condition holds or the server's answers are overdue. */
    static void settle(BooleanSupplier condition) {
        // Each pass advances the app's clock by 100 ms, then sleeps 20 ms of real time so the
        // server's answers on other threads can arrive. After 150 passes, about 15 s of app time
        // and 3 s of real sleep, the final assert fails the test if the condition is still false.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** MENU on live TV, then Movies (or Series) in the menu; returns the intent the app starts. A TV is not in touch mode. */
    static Intent menu(ChannelActivity live, boolean vod) {
        // With touch mode off, the pickers can take focus as they would on a TV.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Pointing TrailerHost at the local server makes trailer pages load from it, giving the
        // watch?v= URL that trailerPlaysInTheInfoPanel expects.
        Preferences.open(live, "General").putString("TrailerHost", server.base());
        key(live, KeyEvent.KEYCODE_MENU);
        (vod ? live.vodMenu : live.seriesMenu).performClick();
        // The intent is returned rather than built, so the caller can first change the network, as
        // the offline test does.
        return shadowOf(live).getNextStartedActivity();
    }

    private MovieActivity open(boolean vod) {
        return open(openLiveTv(), vod);
    }

    private MovieActivity open(ChannelActivity live, boolean vod) {
        controller = build(live, vod);
        return controller.get();
    }

    /** The screen built from the intent the menu starts, once the server's list and the first item's info arrived. */
    static ActivityController<MovieActivity> build(ChannelActivity live, boolean vod) {
        ActivityController<MovieActivity> controller = Robolectric.buildActivity(MovieActivity.class, menu(live, vod)).setup();
        // onCreate asks focus for the picker before the window is attached; Robolectric's default
        // touch mode refuses it there, a TV grants it.
        controller.get().moviePicker.requestFocus();
        // A non-empty name means the first item's info is shown; the hidden list spinner means the
        // list itself has loaded.
        settle(() -> !title().isEmpty() && MovieActivity.listProgress.getVisibility() == View.GONE);
        return controller;
    }

    static String title() {
        // nameText holds the name without the year, for example The Long Road, while movie names
        // and carousel rows carry it, as in The Long Road (2021).
        return MovieActivity.nameText.getText().toString();
    }

    static void move(MovieActivity screen, int code, String expected) {
        key(screen, code);
        // Besides the name, waits until topLayout is fully opaque again, the state in which
        // clickIsIgnoredWhileTheInfoLoads shows clicks are taken.
        settle(() -> title().equals(expected) && MovieActivity.topLayout.getAlpha() == 1f);
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads the static list the carousel currently shows, after any category, search or sort.
        for (Movie movie : MovieActivity.movies) names.add(movie.getName());
        return names;
    }

    private static void clickCategory(MovieActivity screen, String name) {
        // Only rows that have a laid-out holder can match. A name not found among them fails the
        // test instead of doing nothing.
        for (int i = 0; i < screen.categoryAdapter.getItemCount(); i++) {
            CategoryAdapter.CategoryViewHolder holder = (CategoryAdapter.CategoryViewHolder) screen.categoryRecycler.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.titleView.getText().toString().equals(name)) {
                holder.titleView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no category row " + name);
    }

    private static MovieAdapter.MovieViewHolder current(MovieActivity screen) {
        // Null if the current row is not laid out; the tests call it only after build or move has
        // settled.
        return (MovieAdapter.MovieViewHolder) screen.moviePicker.findViewHolderForAdapterPosition(screen.moviePicker.getCurrentItem());
    }

    // ---- tests

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    public void moviesFromTheServerFillTheCarouselNewestFirst() {
        // The fixed landscape size gives the carousel room to lay out, so the current row's name
        // and rating are checked as actually visible. Comedy is the first item's category, shown
        // with its place as 1/3.
        MovieActivity screen = open(true);
        assertEquals(List.of("Kitchen Chaos (2018)", "The Long Road (2021)", "Harbour Lights (2019)"), names());
        assertEquals("Kitchen Chaos (2018)", current(screen).nameView.getText().toString());
        assertTrue(current(screen).nameView.getGlobalVisibleRect(new Rect()) && current(screen).ratingView.getGlobalVisibleRect(new Rect()));
        assertEquals("1/3", MovieActivity.listCounterText.getText().toString());
        assertEquals("Comedy", MovieActivity.listCategoryText.getText().toString());
        // The Drama category keeps two of the three movies, in the same relative order.
        clickCategory(screen, "Drama");
        assertEquals(List.of("The Long Road (2021)", "Harbour Lights (2019)"), names());
    }

    @Test
    public void dpadMovesTheCurrentItemAndTheInfoFollows() {
        MovieActivity screen = open(true);
        // This is the plot of the first item, Kitchen Chaos, already loaded before build returned.
        assertEquals("A chef with no sense of taste enters a cooking contest.", MovieActivity.plotText.getText().toString());
        move(screen, KeyEvent.KEYCODE_DPAD_RIGHT, "The Long Road");
        assertEquals("The Long Road (2021)", current(screen).nameView.getText().toString());
        assertEquals("Two brothers drive across the country to bury their father.", MovieActivity.plotText.getText().toString());
        assertEquals("6.4", MovieActivity.ratingText.getText().toString());
        // One DPAD_RIGHT moves one item, and the whole info panel follows: the rating, the running
        // time as hh:mm:ss and the counter 2/3.
        assertEquals("01:57:00", MovieActivity.durationText.getText().toString());
        assertEquals("2/3", MovieActivity.listCounterText.getText().toString());
        move(screen, KeyEvent.KEYCODE_DPAD_LEFT, "Kitchen Chaos");
        move(screen, KeyEvent.KEYCODE_DPAD_LEFT, "Harbour Lights"); // wraps from the first to the last
        assertEquals("7.1", MovieActivity.ratingText.getText().toString());
    }

    @Test
    public void searchNarrowsAndClearRestores() {
        MovieActivity screen = open(true);
        // ROAD in capitals still matches The Long Road, and setting the text alone filters the
        // list, with no key or submit.
        MovieActivity.searchBar.setText("ROAD");
        assertEquals(List.of("The Long Road (2021)"), names());
        MovieActivity.searchClearButton.performClick();
        assertEquals(3, screen.movieAdapter.getItemCount());
    }

    @Test
    public void sortDialogStoresTheModeAndReorders() {
        MovieActivity screen = open(true);
        screen.findViewById(R.id.movie_sort_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Entry 3 is marked with a leading "* " before any choice. Choosing entry 1 orders the
        // names as H, K, T, stores 1 under MovieSortMode in the General prefs and returns the
        // carousel to index 0.
        assertEquals("* " + app.getResources().getStringArray(R.array.movie_sort_arraylist)[3], dialog.getListView().getAdapter().getItem(3));
        shadowOf(dialog).clickOnItem(1);
        assertEquals(List.of("Harbour Lights (2019)", "Kitchen Chaos (2018)", "The Long Road (2021)"), names());
        assertEquals(1, Preferences.open(app, "General").getInt("MovieSortMode"));
        assertEquals(0, screen.currentIndex);
    }

    @Test
    public void trailerPlaysInTheInfoPanel() {
        MovieActivity screen = open(true);
        // The web player appears only after the info arrives, so the test waits for it before
        // reading its loaded URL.
        settle(() -> screen.webView != null);
        YouWebPlayer web = screen.webView;
        assertEquals(server.base() + "watch?v=kcTrailer02", shadowOf((WebView) web).getLastLoadedUrl());
        assertEquals(screen.videoView, web.getParent());
        YouWebPlayer.JsInterface bridge = (YouWebPlayer.JsInterface) shadowOf((WebView) web).getJavascriptInterface("YTWebPlayer");
        // The page's JavaScript bridge is registered as YTWebPlayer and is called here directly.
        // State 2 fades the video in over the backdrop; state 4 removes the web player and empties
        // videoView.
        bridge.onStateChange(2);
        settle(() -> screen.videoView.getAlpha() == 1f && MovieActivity.backdropImage.getAlpha() == 0f);
        bridge.onStateChange(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.webView);
        assertEquals(0, screen.videoView.getChildCount());
    }

    @Test
    public void movieWithoutTrailerGetsTheMutedPreview() {
        MovieActivity screen = open(true);
        move(screen, KeyEvent.KEYCODE_DPAD_RIGHT, "The Long Road");
        // The Long Road has no trailer, so the trailer button is hidden. A local player plays the
        // movie's own stream, 202.mkv, and no web player is created.
        assertEquals(View.GONE, MovieActivity.trailerLayout.getVisibility());
        settle(() -> screen.player != null);
        assertNull(screen.webView);
        assertEquals(server.base() + "movie/demo/demo1234/202.mkv", MovieActivity.mediaUrl);
        // Pausing the screen releases that player and clears the field.
        controller.pause();
        assertNull(screen.player);
    }

    @Test
    public void trailerButtonOpensThePlayer() {
        open(true);
        MovieActivity.trailerLayout.performClick();
        // The start is read from the app context, not the screen. The player gets id -1 and only
        // the trailer key as its url.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VLCPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("-1", intent.getStringExtra("id"));
        assertEquals("kcTrailer02", intent.getStringExtra("url"));
    }

    @Test
    public void coversAndPlotDialogs() {
        MovieActivity screen = open(true);
        move(screen, KeyEvent.KEYCODE_DPAD_LEFT, "Harbour Lights");
        MovieActivity.coverImagesButton.performClick();
        // Harbour Lights offers two cover images in the list dialog. The info button then shows
        // its full plot in a separate dialog.
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        MovieActivity.infoButton.performClick();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.text_info);
        assertEquals("A lighthouse keeper finds letters that were never sent.", text.getText().toString());
    }

    @Test
    public void longClickTogglesAFavourite() {
        MovieActivity screen = open(true);
        screen.moviePicker.performLongClick();
        // The long click stores Kitchen Chaos, stream 203, as JSON under demo_vod in the Favorite
        // prefs and shows the favourite icon on its row.
        assertTrue(app.getSharedPreferences("Favorite", 0).getString("demo_vod", "").contains("\"stream_id\":203"));
        assertEquals(View.VISIBLE, current(screen).favoriteIcon.getVisibility());
        clickCategory(screen, app.getString(R.string.channel_category_favorite_title));
        assertEquals(List.of("Kitchen Chaos (2018)"), names());
        // Waits for the info panel to return before the second long click. That click removes the
        // only favourite, leaving an empty JSON array, an empty list and topLayout faded out.
        settle(() -> MovieActivity.topLayout.getAlpha() == 1f);
        screen.moviePicker.performLongClick();
        assertEquals("[]", app.getSharedPreferences("Favorite", 0).getString("demo_vod", ""));
        assertEquals(0, MovieActivity.movies.size());
        assertEquals(0f, MovieActivity.topLayout.getAlpha(), 0f);
    }

    @Test
    public void resumeBarShowsTheSavedPosition() {
        ChannelActivity live = openLiveTv();
        // The saved position must be stored before the screen is built. 1350000 ms is 22.5 minutes
        // into Kitchen Chaos, the first item, which the screen shows as 25 on the bar and 01:07
        // left.
        Preferences.open(live, "Resume").editor.putLong("203", 1350000).commit();
        open(live, true);
        assertEquals(View.VISIBLE, MovieActivity.continueLayout.getVisibility());
        assertEquals(25, MovieActivity.continueProgress.getProgress());
        assertEquals("01:07 left", MovieActivity.continueText.getText().toString());
    }

    @Test
    public void clickPlaysTheMovieFromTheLocalServer() {
        MovieActivity screen = open(true);
        screen.moviePicker.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The click starts VLCPlayer with id 203 and the title without the year. The stream URL is
        // built from the server base, the demo/demo1234 account and the id, with the .mp4
        // extension.
        assertEquals(VLCPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("203", intent.getStringExtra("id"));
        assertEquals("Kitchen Chaos", intent.getStringExtra("title"));
        assertEquals(server.base() + "movie/demo/demo1234/203.mp4", intent.getStringExtra("url"));
    }

    @Test
    public void seriesClickOpensItsEpisodes() {
        MovieActivity screen = open(false);
        // Series names carry no year, and the running time is hidden. Night Shift's click opens
        // EpisodesActivity with series id 301 and its title.
        assertEquals(List.of("Quiet Valley", "Home Base", "Night Shift"), names());
        assertEquals(View.GONE, MovieActivity.durationText.getVisibility());
        move(screen, KeyEvent.KEYCODE_DPAD_LEFT, "Night Shift");
        assertEquals("Two detectives who only ever work after midnight.", MovieActivity.plotText.getText().toString());
        screen.moviePicker.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(EpisodesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("301", intent.getStringExtra("series_id"));
        assertEquals("Night Shift", intent.getStringExtra("series_title"));
    }

    @Test
    public void movieAndItsInfoSurviveSerialization() throws Exception { // passed as a serializable extra
        MovieActivity screen = open(true);
        move(screen, KeyEvent.KEYCODE_DPAD_LEFT, "Harbour Lights");
        Movie movie = MovieActivity.movies.get(screen.currentIndex);
        // A bitmap icon is set before writing, to show that a Movie still serializes with one
        // attached.
        movie.setBitmap_icon(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        MovieInfo info = (MovieInfo) MovieActivity.movieInfoList.get(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(movie);
            out.writeObject(info);
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals("Harbour Lights (2019)", ((Movie) in.readObject()).getName());
        MovieInfo copy = (MovieInfo) in.readObject();
        // The backdrop path of Harbour Lights has length 2 and must come back with the same text.
        assertEquals(2, copy.getBackdropPath().length());
        assertEquals(info.getBackdropPath().toString(), copy.getBackdropPath().toString());
    }

    // ---- rules and error paths

    @Test
    public void offlineScreenTakesKeysWithoutCrashing() {
        Intent intent = menu(openLiveTv(), true);
        // The network is dropped after the menu intent is taken but before the screen is built. A
        // DPAD_RIGHT then only shows the network error toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MovieActivity screen = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        key(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(app.getString(R.string.error_network_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCategoryHidesTheInfoPanel() {
        MovieActivity screen = open(true);
        // No favourites are stored at the start of a test, so this category is empty. infoLayout
        // and topLayout stay transparent, and a click starts nothing.
        clickCategory(screen, app.getString(R.string.channel_category_favorite_title));
        assertEquals(0, MovieActivity.movies.size());
        assertEquals(0f, MovieActivity.infoLayout.getAlpha(), 0f);
        assertEquals(0f, MovieActivity.topLayout.getAlpha(), 0f);
        screen.moviePicker.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void clickIsIgnoredWhileTheInfoLoads() {
        MovieActivity screen = open(true);
        key(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Waits until topLayout begins to fade after the move, the loading state in which a click
        // must start nothing.
        settle(() -> MovieActivity.topLayout.getAlpha() != 1f);
        screen.moviePicker.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void pageKeyJumpsToTheLastItem() {
        // With three items, the first D from index 0 would reach index 10 and is held at index 2,
        // Harbour Lights. A second D from that last item goes back to index 0.
        MovieActivity screen = open(true);
        move(screen, KeyEvent.KEYCODE_D, "Harbour Lights"); // 10 forward, kept within the list
        move(screen, KeyEvent.KEYCODE_D, "Kitchen Chaos"); // from the last item back to the first
    }
}
