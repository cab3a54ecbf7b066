/*
 * Robolectric tests of the VLCPlayer activity, run against the local server and the demo account
 * that AppTestBase seeds before each test. Each test signs in and may store a position in the
 * "Resume" preferences. It then starts the player from an intent shaped like the app's own and
 * drives it the way a remote would: key down and up pairs, rows of the MENU dialogs, clicks on its
 * buttons and on the resume dialog. Streams answer on other threads, so every step ends by idling
 * the main looper, and waits go through settled or waitFor, which fail the test after 15 seconds.
 * Assertions read the activity's fields directly, along with the saved positions in "Resume".
 */
package com.lorretec.mooda.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import app.media.ApiUrlBuilder;
import app.media.Preferences;

import com.lorretec.mooda.AppTestBase;
import com.lorretec.mooda.Models.Episode;
import com.lorretec.mooda.YouAPI.YtFile;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.videolan.libvlc.MediaPlayer;

public class VLCPlayerTest extends AppTestBase {
    /**
     * Holds only the player most recently built by start.
     * pauseStopsThePlayerAndResumeContinuesInAFreshOne drives that activity's lifecycle through
     * it, so a test that starts two players can only pause the second.
     */
    private static ActivityController<VLCPlayer> controller;

    /** Signs in, saves a position for the movie when one is given, and opens the player with MovieClickListener's extras. */
    private VLCPlayer movie(String id, String ext, long saved) {
        signIn();
        // A saved value of 0 writes nothing, so no resume dialog comes up and the player starts at
        // once, as moviePlaysItsStream expects.
        if (saved > 0) Preferences.open(app, "Resume").editor.putLong(id, saved).commit();
        // For id 201 and ext mp4 the url extra is the server base plus
        // "movie/demo/demo1234/201.mp4", the path of the seeded demo account, as
        // moviePlaysItsStream checks.
        return start(new Intent(app, VLCPlayer.class).putExtra("id", id).putExtra("title", "Harbour Lights (2019)")
                .putExtra("subtitle", "Drama").putExtra("plot", "Letters never sent.").putExtra("url", ApiUrlBuilder.movieUrl(id, ext)));
    }

    /** Night Shift's episodes opened, its first (or last) episode clicked and continued from a saved position. */
    private VLCPlayer episode(boolean last, long saved) {
        signIn();
        // The episode list of series 301 arrives from the server asynchronously, so the list is
        // polled before an index is picked.
        EpisodesActivity episodes = Robolectric.buildActivity(EpisodesActivity.class,
                new Intent().putExtra("series_id", "301").putExtra("series_title", "Night Shift")).setup().get();
        waitFor(() -> EpisodesActivity.episodeList.size() > 0);
        // Index 0 is the first episode and size - 1 the last; it is set before the click so that
        // the picker opens that episode.
        EpisodesActivity.savedEpisodeIndex = last ? EpisodesActivity.episodeList.size() - 1 : 0;
        String id = ((Episode) EpisodesActivity.episodeList.get(EpisodesActivity.savedEpisodeIndex)).getId();
        // Unlike movie, this stores the position even when it is 0.
        Preferences.open(app, "Resume").editor.putLong(id, saved).commit();
        episodes.episodesPicker.performClick();
        // getNextStartedActivity removes the intent the click fired, so it can be taken only once.
        VLCPlayer player = start(shadowOf(episodes).getNextStartedActivity());
        // With a position stored, the player waits behind the resume dialog. Its negative button
        // continues from the saved time. settled runs again because start's wait returned while
        // there was no player yet.
        answer(DialogInterface.BUTTON_NEGATIVE);
        return settled(player);
    }

    private static VLCPlayer start(Intent intent) {
        // setup takes the activity through create, start and resume; the controller is kept for
        // later lifecycle calls.
        controller = Robolectric.buildActivity(VLCPlayer.class, intent).setup();
        return settled(controller.get());
    }

    /** Idles until the stream answered: playing or the error screen shown (or no player yet, behind the resume dialog). */
    private static VLCPlayer settled(VLCPlayer player) {
        // The null case returns at once while the resume dialog holds the player back, so callers
        // answer the dialog and call settled again. An error screen also ends the wait, so a
        // refused stream does not run into the timeout.
        waitFor(() -> player.mediaPlayer == null || player.mediaPlayer.isPlaying() || player.errorLayout.getVisibility() == View.VISIBLE);
        return player;
    }

    private static void idle() {
        // Runs only tasks that are already due; posted delays, such as the overlay hiding or the
        // delayed seek, need idleFor to move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(int button) {
        // In the resume dialog BUTTON_NEGATIVE continues from the saved time and BUTTON_POSITIVE
        // starts from 0, as resumeDialogContinuesOrStartsFromTheBeginning shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static void key(VLCPlayer player, int code) {
        // Both halves of the press are sent, so a handler acting on either one fires; the idle
        // afterwards lets the work it posted run.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    /** The MENU key, a row of the player menu, then (if any) a row of the dialog it opens. */
    private static void menu(VLCPlayer player, int row, int choice) {
        key(player, KeyEvent.KEYCODE_MENU);
        // Rows as the tests use them: 1 audio track, 2 subtitles, 3 speed, 4 aspect ratio, 5
        // stream info.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
        idle();
        // A negative choice skips the second dialog, for rows such as stream info that open no
        // list.
        if (choice >= 0) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        idle();
    }

    /** Stream info from the menu, until its loading dialog is gone. */
    private static void streamInfo(VLCPlayer player) {
        menu(player, 5, -1);
        // The wait ends once the latest dialog is not a showing ProgressDialog. That holds whether
        // the info dialog replaced it or nothing did, as happens for a stream that cannot be read.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Movie 201 continued from its saved 120 s. */
    private VLCPlayer resumed() {
        // 120000 ms is the 120 s that the dialog offers to continue from.
        VLCPlayer player = movie("201", "mp4", 120000);
        answer(DialogInterface.BUTTON_NEGATIVE);
        return settled(player);
    }

    private static String uri(VLCPlayer player) {
        // Throws if no player exists yet, so call it only after settled has found one.
        return player.mediaPlayer.getMedia().getUri().toString();
    }

    // ---- tests

    @Test
    public void moviePlaysItsStream() {
        VLCPlayer player = movie("201", "mp4", 0);
        assertEquals(server.base() + "movie/demo/demo1234/201.mp4", uri(player));
        assertTrue(player.mediaPlayer.isPlaying());
        // Once playback runs, the loading bar is hidden and the overlay carries the title extra.
        assertEquals(View.GONE, player.progressBar.getVisibility());
        assertEquals("Harbour Lights (2019)", player.overlayTitle.getText().toString());
    }

    @Test
    public void resumeDialogContinuesOrStartsFromTheBeginning() {
        // resumed answers with continue, so the clock stands at the saved 120000. A second player
        // on the same saved position, answered with the positive button, starts at 0.
        assertEquals(120000, resumed().mediaPlayer.getTime());
        VLCPlayer fresh = movie("201", "mp4", 120000);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(settled(fresh).mediaPlayer.isPlaying());
        assertEquals(0, fresh.mediaPlayer.getTime());
    }

    @Test
    public void playPauseKeyShowsTheOverlayThatHidesWhenPlayingAgain() {
        VLCPlayer player = movie("201", "mp4", 0);
        // The pause shows the overlay. Once playing again it hides after 3 s of looper time, which
        // idle alone would never reach.
        key(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, player.overlay.getVisibility());
        player.playPauseButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, player.overlay.getVisibility());
    }

    @Test
    public void keysSeekAfterASecondAndThePositionIsSaved() {
        VLCPlayer player = resumed();
        // Right and fast forward each step forward, and the steps add up to "+30s" while the
        // player stays at 120000. A second later the seek applies: 120000 + 30000 = 150000, the
        // seek display hides and 150000 is saved under "201".
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(player, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals("+30s", player.seekSecText.getText().toString());
        assertEquals(120000, player.mediaPlayer.getTime());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(150000, player.mediaPlayer.getTime());
        assertEquals(View.GONE, player.seekCenter.getVisibility());
        assertEquals(150000, Preferences.open(app, "Resume").prefs.getLong("201", 0));
        // One left press takes 15 s off: 150000 - 15000 = 135000.
        key(player, KeyEvent.KEYCODE_DPAD_LEFT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(135000, player.mediaPlayer.getTime());
    }

    @Test
    public void upShowsTheOverlayBackClosesItAndTheBackButtonExits() {
        VLCPlayer player = movie("201", "mp4", 0);
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(View.VISIBLE, player.overlay.getVisibility());
        // With the overlay open, back only closes it and the activity stays; only the back button
        // finishes it.
        player.onBackPressed();
        assertEquals(View.GONE, player.overlay.getVisibility());
        assertFalse(player.isFinishing());
        player.backButton.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void menuChangesAudioTrackSpeedAndRatio() {
        VLCPlayer player = movie("201", "mp4", 0);
        // Audio choice 2 gives track 2 and speed choice 5 gives rate 1.5. Ratio choice 3 gives
        // 16:9, checked as width = 16 * height / 9 within 1 pixel to allow for integer rounding.
        menu(player, 1, 2);
        assertEquals(2, player.mediaPlayer.getAudioTrack());
        menu(player, 3, 5);
        assertEquals(1.5f, player.mediaPlayer.getRate(), 0f);
        menu(player, 4, 3);
        assertEquals(16 * player.videoSurface.getLayoutParams().height / 9, player.videoSurface.getLayoutParams().width, 1);
    }

    @Test
    public void streamInfoShowsWhatTheProbeReads() {
        VLCPlayer player = movie("201", "mp4", 0);
        streamInfo(player);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Harbour Lights (2019)", shadowOf(info).getTitle().toString());
        // The text follows what the server's probe reads for stream 201. Where it reads no
        // resolution or creation date the dialog prints null, and 2.94 KB is the file's size.
        assertEquals("Resolution: nullxnull\nFrame rate: 0 FPS\nVideo codec: H264\nAudio codec: AAC\n"
                + "File size: 2.94 KB\nCreated: null\n", shadowOf(info).getMessage().toString());
    }

    @Test
    public void subtitleTrackChosenThenToggledByItsIcon() {
        VLCPlayer player = movie("201", "mp4", 0);
        // Subtitle choice 1 selects track id 3, so the dialog row and the track id differ. The
        // icon then switches between -1, which is off, and the track chosen before.
        menu(player, 2, 1);
        assertEquals(3, player.mediaPlayer.getSpuTrack());
        assertEquals(View.VISIBLE, player.subtitlesButton.getVisibility());
        player.subtitlesIcon.performClick();
        assertEquals(-1, player.mediaPlayer.getSpuTrack());
        player.subtitlesIcon.performClick();
        assertEquals(3, player.mediaPlayer.getSpuTrack());
    }

    @Test
    public void trailerIdPlaysTheStreamTheExtractorFound() {
        signIn();
        // TrailerHost sends trailer extraction to the local server; the url extra here is a
        // trailer id, not a stream address.
        Preferences.open(app, "General").putString("TrailerHost", server.base());
        VLCPlayer player = start(new Intent(app, VLCPlayer.class).putExtra("id", "201").putExtra("title", "Harbour Lights (2019)")
                .putExtra("url", "hlTrailer01"));
        // mediaPlayer stays null until extraction has finished, and settled would return at once
        // on null, so the player's creation is awaited first.
        waitFor(() -> player.mediaPlayer != null);
        settled(player);
        // The stream played is the format 18 file that the extraction found.
        assertEquals(server.base() + "trailer/hlTrailer01/18.mp4", uri(player));
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void episodeNearItsEndOffersTheNextOneAndPlaysIt() { // Pilot is 45 minutes long
        // 2690000 ms is 44:50, 10 s before the 45-minute end. Within 2 s the next-episode bar
        // fills to 100 and the player moves on to index 1. It stores that index as
        // savedEpisodeIndex, loads 402.mkv and releases the pilot's player.
        VLCPlayer player = episode(false, 2690000);
        MediaPlayer pilot = player.mediaPlayer;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(100, player.nextProgress.getProgress());
        assertEquals(1, player.episodeIndex);
        assertEquals(1, EpisodesActivity.savedEpisodeIndex);
        assertEquals(server.base() + "series/demo/demo1234/402.mkv", uri(player));
        assertTrue(settled(player).mediaPlayer.isPlaying());
        assertTrue(pilot.isReleased());
    }

    @Test
    public void startOverPlaysFromTheBeginning() {
        VLCPlayer player = resumed();
        // The start-over button restarts at 0 and keeps playing.
        player.resetButton.performClick();
        idle();
        assertEquals(0, player.mediaPlayer.getTime());
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void pauseStopsThePlayerAndResumeContinuesInAFreshOne() {
        VLCPlayer player = resumed();
        MediaPlayer first = player.mediaPlayer;
        // Pausing releases the player. Resuming builds a new one that asks again whether to
        // continue, answered here with continue.
        controller.pause().resume();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(settled(player).mediaPlayer.isPlaying());
        assertTrue(first.isReleased());
    }

    // ---- rules and error paths

    @Test
    public void cancellingTheResumeDialogLeavesThePlayer() {
        VLCPlayer player = movie("201", "mp4", 120000);
        // Cancelling, unlike either button, finishes the activity before a player is ever made.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertTrue(player.isFinishing());
        assertNull(player.mediaPlayer);
    }

    @Test
    public void lengthIsTheServersAndTheSavedPositionStopsFiveSecondsBeforeIt() {
        // 6119000 ms is 1:41:59, past the limit of 6115000 ms that lies 5 s before the server's
        // length of 01:42:00 (6120000 ms). The stored position is therefore pulled back to
        // 6115000.
        VLCPlayer player = movie("201", "mp4", 6119000);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("01:42:00", settled(player).durationEnd.getText().toString());
        assertEquals(6115000, Preferences.open(app, "Resume").prefs.getLong("201", 0));
    }

    @Test
    public void aStreamTheServerRefusesShowsTheErrorScreen() {
        // The server refuses 201 as mkv: the player exists but does not play, and the error screen
        // shows.
        VLCPlayer player = movie("201", "mkv", 0);
        assertEquals(View.VISIBLE, player.errorLayout.getVisibility());
        assertFalse(player.mediaPlayer.isPlaying());
    }

    @Test
    public void trailerWithoutTheChosenFormatShowsTheErrorScreen() {
        signIn();
        Preferences.open(app, "General").putString("TrailerHost", server.base() + "gone/");
        VLCPlayer player = start(new Intent(app, VLCPlayer.class).putExtra("id", "201").putExtra("url", "hlTrailer01"));
        SparseArray<YtFile> files = new SparseArray<>();
        files.put(22, new YtFile(server.base() + "trailer/hlTrailer01/22.mp4")); // 720p only; the setting asks for 360p
        // The extraction result is handed in directly. With no file in the chosen format, the
        // player stops loading: the bar hides and the error screen shows.
        player.trailerExtractor.onExtractionComplete(files, null);
        assertEquals(View.GONE, player.progressBar.getVisibility());
        assertEquals(View.VISIBLE, player.errorLayout.getVisibility());
    }

    @Test
    public void streamInfoOfAStreamThatCannotBeReadShowsNothing() {
        // Movie 299 is a stream the probe cannot read; the loading dialog closes and no dialog is
        // left showing.
        VLCPlayer player = movie("299", "mp4", 0);
        streamInfo(player);
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()).count());
    }

    @Test
    public void streamInfoWithoutAFileSizeShowsTheRest() { // the probe gives no size for a live stream
        // StreamInfoTask is an inner class, so it is built on a started player and driven by hand:
        // onPreExecute shows the loading dialog and onPostExecute fills in the info.
        VLCPlayer.StreamInfoTask task = movie("201", "mp4", 0).new StreamInfoTask();
        task.onPreExecute();
        // The array order matches the message: resolution, frame rate, video codec, audio codec,
        // file size, creation date. The null size prints as null rather than dropping the line.
        task.onPostExecute(new String[] {"1920x1080", "25", "H264", "AAC", null, null, null});
        assertEquals("Resolution: 1920x1080\nFrame rate: 25 FPS\nVideo codec: H264\nAudio codec: AAC\n"
                + "File size: null\nCreated: null\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void lastEpisodeNearItsEndOffersNoNextOne() { // Last Call is 49 minutes long
        // 2930000 ms is 48:50, 10 s before the 49-minute end. With no later episode, the bar stays
        // at 0 and the next-episode panel stays transparent.
        VLCPlayer player = episode(true, 2930000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, player.nextProgress.getProgress());
        assertEquals(0f, player.nextLayout.getAlpha(), 0f);
    }
}
