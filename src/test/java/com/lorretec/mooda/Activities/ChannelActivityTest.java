package com.lorretec.mooda.Activities;

import static android.view.KeyEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ChannelListHandler;
import app.data.StreamRepository;
import app.guide.ChannelGuideCache;
import app.guide.GuideState;
import app.media.ApiUrlBuilder;
import app.media.Preferences;
import app.util.UrlFetcher;
import com.lorretec.mooda.AppTestBase;
import com.lorretec.mooda.Models.Channel;
import com.lorretec.mooda.Models.Programme;
import com.lorretec.mooda.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Live TV from the screen the login opens, on the local server and the LibVLC stand-in. */
public class ChannelActivityTest extends AppTestBase {
    private ChannelActivity live;

    /** A fresh process: the guide, its providers and the channel snapshot are static. */
    @Before
    public void freshProcess() {
        GuideState.ready = false;
        ChannelGuideCache.providers.clear();
        ChannelActivity.allCategories = null;
        ChannelActivity.allChannels = null;
    }

    /** Live TV as the login leaves it, once the account answer, the first play and the guide download are in. */
    private ChannelActivity open() {
        live = openLiveTv();
        waitFor(() -> live.userExpiry != null && GuideState.ready && live.mediaPlayer != null && live.mediaPlayer.isPlaying());
        return live;
    }

    private void key(int code) {
        live.onKeyDown(code, new KeyEvent(ACTION_DOWN, code));
        live.onKeyUp(code, new KeyEvent(ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void longKey(int code) {
        KeyEvent down = new KeyEvent(ACTION_DOWN, code);
        live.onKeyDown(code, down);
        live.onKeyLongPress(code, down);
        live.onKeyUp(code, new KeyEvent(ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String playing() {
        return live.mediaPlayer.getMedia().getUri().toString();
    }

    private List<String> rows() {
        List<String> names = new ArrayList<>();
        for (Channel c : live.channelAdapter.channels) names.add(c.getName());
        return names;
    }

    private View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private AlertDialog latestMenu() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent started() {
        return shadowOf(live).getNextStartedActivity();
    }

    /** Types the PIN into the live parental dialog and presses OK. */
    private void enterPin(String pin) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private boolean parentSwitch() {
        return app.getSharedPreferences("demo_Cache", 0).getBoolean("ParentSwitch", false);
    }

    // ---- tests

    @Test
    public void showsTheServersCategoriesAndChannels() {
        open();
        key(KEYCODE_DPAD_CENTER);
        assertTrue(live.isFullscreenChannel());
        assertEquals("All", live.categoryTitle.getText().toString());
        assertEquals(Arrays.asList("Harbour News", "City Weather", "Goal Line", "Court Side", "Radio Calm"), rows());
        assertEquals("1.", ((TextView) row(live.channelRecycler, 0).findViewById(R.id.chNumber)).getText().toString());
        key(KEYCODE_MENU);
        assertEquals(Arrays.asList("All", "Favorites", "News", "Sports", "Radio"), charSequences(shadowOf(latestMenu()).getItems()));
    }

    private static List<String> charSequences(CharSequence[] items) {
        List<String> out = new ArrayList<>();
        for (CharSequence item : items) out.add(item.toString());
        return out;
    }

    @Test
    public void playsTheFirstChannelOnTheStandIn() {
        open();
        assertEquals(server.base() + "live/demo/demo1234/101.ts", playing());
        assertEquals("Harbour News", live.bottomName.getText().toString());
        assertEquals(View.VISIBLE, live.channelBottomView.getVisibility());
    }

    @Test
    public void bannerShowsNowAndNextFromTheServersGuide() {
        open();
        assertTrue(ChannelGuideCache.programmes.size() > 0);
        key(KEYCODE_DPAD_UP);
        waitFor(() -> live.nowEpg.getText().toString().endsWith("   " + cityWeatherOnAir(0)));
        assertTrue(live.nextEpg.getText().toString().endsWith("   " + cityWeatherOnAir(1)));
    }

    /** City Weather repeats Forecast and Storm Desk, 30 minutes each, from a UTC midnight: now (0) or next (1). */
    private static String cityWeatherOnAir(int next) {
        return (System.currentTimeMillis() / 1800000 + next) % 2 == 0 ? "Forecast" : "Storm Desk";
    }

    @Test
    public void bannerTimesAreTheDevicesWallClock() { // the guide's times carry +0000
        TimeZone device = TimeZone.getDefault();
        TimeZone berlin = TimeZone.getTimeZone("Europe/Berlin"); // one of the two keeps summer time at any date
        TimeZone.setDefault(berlin.inDaylightTime(new Date()) ? berlin : TimeZone.getTimeZone("Australia/Sydney"));
        try {
            open();
            key(KEYCODE_DPAD_UP);
            waitFor(() -> live.nowEpg.getText().toString().startsWith(
                    new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() / 1800000 * 1800000)) + "-"));
        } finally {
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void guideChannelsKeepTheirIcons() { // search rows show the channel's icon
        open();
        assertEquals(server.base() + "images/harbour-news.png", ChannelGuideCache.channels.get(0).getIcon());
    }

    @Test
    public void channelRowsShowTheProgrammeOnAir() {
        open();
        key(KEYCODE_DPAD_CENTER);
        TextView epg = row(live.channelRecycler, 1).findViewById(R.id.chEpg);
        waitFor(() -> epg.getText().toString().equals(cityWeatherOnAir(0)));
    }

    @Test
    public void switchesCategory() {
        open();
        key(KEYCODE_DPAD_CENTER);
        key(KEYCODE_MENU);
        shadowOf(latestMenu()).clickOnItem(3);
        assertEquals("Sports", live.categoryTitle.getText().toString());
        assertEquals(Arrays.asList("Goal Line", "Court Side"), rows());
        key(KEYCODE_DPAD_LEFT);
        assertEquals("News", live.categoryTitle.getText().toString());
        assertEquals(Arrays.asList("Harbour News", "City Weather"), rows());
    }

    @Test
    public void addsAndRemovesAFavourite() {
        open();
        key(KEYCODE_DPAD_CENTER);
        row(live.channelRecycler, 1).performLongClick();
        assertEquals("City Weather", shadowOf(latestMenu()).getTitle().toString());
        shadowOf(latestMenu()).clickOnItem(0);
        assertTrue(app.getSharedPreferences("Favorite", 0).getString("demo_live", "").contains("City Weather"));
        key(KEYCODE_DPAD_RIGHT);
        assertEquals("Favorites", live.categoryTitle.getText().toString());
        assertEquals(Arrays.asList("City Weather"), rows());
        row(live.channelRecycler, 0).performLongClick();
        shadowOf(latestMenu()).clickOnItem(0);
        assertEquals("[]", app.getSharedPreferences("Favorite", 0).getString("demo_live", ""));
        assertEquals(0, live.channelAdapter.getItemCount());
    }

    @Test
    public void opensTheGuideOfTheChannel() {
        open();
        key(KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, live.guideView.getVisibility());
        assertEquals("Harbour News", live.guideChannelName.getText().toString());
        int count = live.guideList.getExpandableListAdapter().getGroupCount();
        assertTrue(count > 0);
        for (int i = 0; i < count; i++) {
            String title = ((Programme) live.guideList.getExpandableListAdapter().getGroup(i)).getTitle();
            assertTrue(title, Arrays.asList("Morning Report", "Market Watch", "World Today").contains(title));
        }
    }

    @Test
    public void searchesTheGuide() {
        open();
        longKey(KEYCODE_DPAD_UP);
        assertEquals(View.VISIBLE, live.searchView.getVisibility());
        live.searchInput.setText("market");
        assertTrue(live.searchAdapter.getGroupCount() > 0);
        for (Programme p : live.searchAdapter.programs) assertEquals("Market Watch", p.getTitle());
    }

    @Test
    public void playsACatchUpItemOfAnArchiveChannel() throws Exception {
        open();
        longKey(KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, live.timeshiftView.getVisibility());
        assertEquals("Harbour News", live.timeshiftTitle.getText().toString());
        waitFor(() -> live.timeshiftRecycler.getAdapter().getItemCount() > 0);
        row(live.timeshiftRecycler, 0).performClick();
        Intent intent = started();
        assertEquals(VLCPlayer.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("timeshift", false));
        assertEquals("Harbour News", intent.getStringExtra("subtitle"));
        String url = intent.getStringExtra("url");
        assertTrue(url, url.matches(java.util.regex.Pattern.quote(server.base()) + "timeshift/demo/demo1234/\\d+/\\d{4}-\\d\\d-\\d\\d:\\d\\d-\\d\\d/101\\.ts"));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void turnsParentalLockOffWithThePinAndOnWithout() {
        open();
        assertTrue(parentSwitch());
        longKey(KEYCODE_DPAD_CENTER);
        assertEquals("Parental control [On]", shadowOf(latestMenu()).getItems()[4].toString());
        shadowOf(latestMenu()).clickOnItem(4);
        enterPin("0852");
        assertEquals("Parental control is off.", ShadowToast.getTextOfLatestToast());
        assertFalse(parentSwitch());
        longKey(KEYCODE_DPAD_CENTER);
        shadowOf(latestMenu()).clickOnItem(4);
        assertEquals("Parental control is on.", ShadowToast.getTextOfLatestToast());
        assertTrue(parentSwitch());
    }

    @Test
    public void menuOpensMoviesSeriesSpeedTestSettingsAndParental() {
        open();
        key(KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, live.menuView.getVisibility());
        live.vodMenu.performClick();
        Intent movies = started();
        assertEquals(MovieActivity.class.getName(), movies.getComponent().getClassName());
        assertTrue(movies.getBooleanExtra("modeSwitch", false));
        live.seriesMenu.performClick();
        assertFalse(started().getBooleanExtra("modeSwitch", true));
        live.speedtestMenu.performClick();
        assertEquals(SpeedTestActivity.class.getName(), started().getComponent().getClassName());
        live.optionsMenu.performClick();
        shadowOf(latestMenu()).clickOnItem(0);
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
        live.optionsMenu.performClick();
        shadowOf(latestMenu()).clickOnItem(1);
        assertEquals(ParentalControlActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void menuShowsTheDaysLeft() {
        open();
        key(KEYCODE_DPAD_RIGHT);
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.of(2100, 1, 1));
        assertEquals(days + " days", live.daytimeMenu.getText().toString());
    }

    @Test
    public void profileShowsTheAccount() {
        open();
        key(KEYCODE_DPAD_RIGHT);
        live.profileMenu.performClick();
        waitFor(() -> live.nameText.getText().length() > 0);
        assertEquals("demo", live.nameText.getText().toString());
        assertEquals(app.getString(R.string.status_active), live.statusText.getText().toString());
        assertEquals("2", live.maxConnText.getText().toString());
    }

    @Test
    public void zapsByNumber() {
        open();
        key(KEYCODE_3);
        assertEquals("3", live.topNumber.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(server.base() + "live/demo/demo1234/103.ts", playing());
        assertEquals("Goal Line", live.bottomName.getText().toString());
    }

    @Test
    public void zapsUpAndDownAndWraps() {
        open();
        key(KEYCODE_DPAD_UP);
        assertEquals(server.base() + "live/demo/demo1234/102.ts", playing());
        key(KEYCODE_DPAD_DOWN);
        key(KEYCODE_DPAD_DOWN);
        assertEquals(server.base() + "live/demo/demo1234/105.ts", playing());
        assertEquals(View.VISIBLE, live.radioView.getVisibility());
        assertEquals("Radio Calm", live.radioName.getText().toString());
    }

    @Test
    public void onScreenRemoteZapsByDigitAndSetsTheVolume() {
        open();
        live.findViewById(R.id.testNum2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(server.base() + "live/demo/demo1234/102.ts", playing());
        int volume = live.audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
        live.findViewById(R.id.testNext).performClick();
        assertEquals(View.VISIBLE, live.volumeView.getVisibility());
        assertEquals(String.valueOf(Math.min(volume + 1, live.maxVolume)), live.volumeText.getText().toString());
        live.findViewById(R.id.testDown).performClick();
        assertEquals(server.base() + "live/demo/demo1234/101.ts", playing());
    }

    @Test
    public void pausesAndResumes() {
        open();
        key(KEYCODE_SPACE);
        assertFalse(live.mediaPlayer.isPlaying());
        key(KEYCODE_SPACE);
        assertTrue(live.mediaPlayer.isPlaying());
    }

    @Test
    public void recentChannelsJumpBack() {
        open();
        key(KEYCODE_3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        key(KEYCODE_DPAD_UP);
        longKey(KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, live.endChannelsLayout.getVisibility());
        assertEquals("Court Side", ((TextView) row(live.endChannelRecycler, 0).findViewById(R.id.chName)).getText().toString());
        assertEquals(3, live.endChannelRecycler.getAdapter().getItemCount());
        row(live.endChannelRecycler, 1).performClick();
        assertEquals(server.base() + "live/demo/demo1234/103.ts", playing());
        assertEquals("Goal Line", live.bottomName.getText().toString());
    }

    @Test
    public void recentChannelsOpenEmptyBeforeAnyChannelPlayed() { // reopened on the Favorites it closed on, now empty
        Intent intent = signIn();
        Preferences.open(app, "Media").putInt(1, "CategoryIndex");
        live = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        waitFor(() -> live.userExpiry != null);
        longKey(KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, live.endChannelsLayout.getVisibility());
        assertEquals(0, live.endChannelRecycler.getAdapter().getItemCount());
    }

    @Test
    public void helpOverlayShowsTheFirstTopic() {
        open();
        key(KEYCODE_DPAD_RIGHT);
        live.optionsMenu.performClick();
        shadowOf(latestMenu()).clickOnItem(2);
        assertEquals(View.VISIBLE, live.helpView.getVisibility());
        assertEquals("Getting started", live.helpTitle.getText().toString());
        assertTrue(live.helpText.getText().toString().startsWith("Mooda plays the live channels"));
    }

    @Test
    public void clockTurnsOnFromTheOptions() {
        open();
        assertEquals(View.GONE, live.clockLayout.getVisibility());
        longKey(KEYCODE_DPAD_CENTER);
        shadowOf(latestMenu()).clickOnItem(5);
        assertEquals(View.VISIBLE, live.clockLayout.getVisibility());
        assertTrue(app.getSharedPreferences("demo_General", 0).getBoolean("ClockScreen", false));
        assertTrue(live.clockText.getText().toString().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void refreshReloadsTheListsAndReopensLiveTv() {
        open();
        key(KEYCODE_DPAD_RIGHT);
        live.refreshMenu.performClick();
        latestMenu().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
        assertEquals(ChannelActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(live.isFinishing());
        assertEquals(5, ChannelActivity.categories.size());
    }

    @Test
    public void signOutClosesLiveTv() {
        open();
        key(KEYCODE_DPAD_RIGHT);
        live.signoutMenu.performClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void backClosesTheBannerThenWarnsThenExits() {
        open();
        key(KEYCODE_BACK);
        assertEquals(View.GONE, live.channelBottomView.getVisibility());
        key(KEYCODE_BACK);
        assertEquals("Press Back again to exit.", live.infoMessage.getText().toString());
        assertFalse(live.isFinishing());
        key(KEYCODE_BACK);
        assertTrue(live.isFinishing());
    }

    // ---- rules and error paths

    @Test
    public void aWrongPinKeepsParentalLockOn() {
        open();
        longKey(KEYCODE_DPAD_CENTER);
        shadowOf(latestMenu()).clickOnItem(4);
        enterPin("1111");
        assertEquals("Wrong password.", ShadowToast.getTextOfLatestToast());
        assertTrue(parentSwitch());
    }

    @Test
    public void channelsWithoutArchiveOrGuideRefuseCatchUpAndGuide() {
        open();
        key(KEYCODE_DPAD_DOWN);
        assertEquals("Radio Calm", live.bottomName.getText().toString());
        longKey(KEYCODE_DPAD_LEFT);
        assertEquals("This channel has no catch-up.", ShadowToast.getTextOfLatestToast());
        key(KEYCODE_DPAD_LEFT);
        assertEquals("The programme guide is not loaded.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, live.guideView.getVisibility());
    }

    @Test
    public void aStreamTheServerRefusesEndsOnTheNoSignalScreen() { // the account's output format is ts only
        Intent intent = signIn();
        Preferences.open(app, "Media").putString("StreamFormat", ".m3u8");
        live = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        waitFor(() -> live.errorVideoScreen.getVisibility() == View.VISIBLE);
        assertEquals("Harbour News", live.bottomName.getText().toString());
        assertEquals(app.getString(R.string.error_player_nosignal), live.errorText.getText().toString());
        assertNull(live.mediaPlayer);
    }

    @Test
    public void theExpiryWarningTakesTheKeyBarsPlaceUnderTheList() {
        open();
        live.userExpiry = String.valueOf(System.currentTimeMillis() / 1000 + 6 * 86400); // the answer for an account 6 days from its end
        key(KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, live.keyInfoBar.getVisibility());
        assertTrue(live.userInfoText.getText().toString().startsWith("Your subscription ends in "));
        Rect title = new Rect(), list = new Rect(), guide = new Rect(), bar = new Rect();
        assertTrue(live.categoryTitle.getGlobalVisibleRect(title) && live.channelRecycler.getGlobalVisibleRect(list)
                && live.findViewById(R.id.epgBlock).getGlobalVisibleRect(guide) && live.userInfoBar.getGlobalVisibleRect(bar));
        assertTrue(title.bottom <= list.top && list.bottom <= guide.top && guide.bottom <= bar.top);
    }

    @Test
    public void aNumberPastTheEndZapsToTheLastChannelAndALeadingZeroIsDropped() {
        open();
        key(KEYCODE_0);
        key(KEYCODE_9);
        assertEquals("9", live.topNumber.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(server.base() + "live/demo/demo1234/105.ts", playing());
    }

    @Test
    public void parentalLockHidesALockedCategoryUntilTurnedOff() {
        open();
        live.parentalStore.addCategory(ChannelActivity.allCategories.get(3));
        key(KEYCODE_DPAD_UP);
        waitFor(() -> live.mediaPlayer.isPlaying()); // the options menu opens only while a stream plays
        key(KEYCODE_DPAD_CENTER);
        assertEquals(Arrays.asList("Harbour News", "City Weather", "Radio Calm"), rows());
        key(KEYCODE_MENU);
        assertEquals(Arrays.asList("All", "Favorites", "News", "Radio"), charSequences(shadowOf(latestMenu()).getItems()));
        key(KEYCODE_BACK);
        longKey(KEYCODE_DPAD_CENTER);
        shadowOf(latestMenu()).clickOnItem(4);
        enterPin("0852");
        assertEquals(5, ChannelActivity.categories.size());
        assertEquals("Sports", ChannelActivity.categories.get(3).getCategory_name());
    }

    @Test
    public void resumesWithNoDeviceSignedIn() { // a screen brought back after the app's process was gone
        ApiUrlBuilder.devices.clear();
        live = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        assertEquals(View.GONE, live.clockLayout.getVisibility());
    }

    @Test
    public void aMalformedChannelEntryIsLeftOutAndTheOthersStay() throws Exception {
        open();
        JSONArray streams = new JSONArray(UrlFetcher.fetch(ApiUrlBuilder.getPlayerApiUrl() + "&action=get_live_streams"));
        streams.getJSONObject(1).remove("tv_archive"); // City Weather without its archive flag
        new ChannelListHandler(new StreamRepository(live)).onResponse(streams);
        List<String> names = new ArrayList<>();
        for (Object c : ChannelActivity.currentChannels) names.add(((Channel) c).getName());
        assertEquals(Arrays.asList("Harbour News", "Goal Line", "Court Side", "Radio Calm"), names);
    }

    @Test
    public void noFavouritesYetListsNothing() {
        open();
        key(KEYCODE_DPAD_CENTER);
        key(KEYCODE_DPAD_RIGHT);
        assertEquals("Favorites", live.categoryTitle.getText().toString());
        assertEquals(0, live.channelAdapter.getItemCount());
    }
}
