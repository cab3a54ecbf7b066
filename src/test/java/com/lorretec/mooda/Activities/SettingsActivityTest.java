/*
 * Robolectric tests for the settings screen, reached from live TV's options dialog. Each page is a
 * preference fragment placed in settings_container when its row in the title list is clicked. A
 * test changes a preference through the UI and then reads the named store it writes to (General,
 * Media or Hotkeys) through Preferences.open, so the stored value is checked and not just the
 * widget. The General page's cache entries each ask for confirmation in a dialog, and the tests
 * press its positive or negative button to cover both outcomes.
 */
package com.lorretec.mooda.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragment;
import androidx.preference.SwitchPreference;

import app.adapters.SettingsAdapter;
import app.media.Preferences;
import app.settings.HotkeysFragment;
import app.settings.MediaFragment;

import com.lorretec.mooda.AppTestBase;
import com.lorretec.mooda.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import settings.AboutFragment;
import settings.GeneralFragment;

public class SettingsActivityTest extends AppTestBase {
    /** Live TV, then Options → Settings from its menu. */
    private SettingsActivity open() {
        ChannelActivity live = openLiveTv();
        live.optionsMenu.performClick();
        // Item 0 of the options dialog starts Settings.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        idle();
        return s;
    }

    private static SettingsAdapter.SettingsViewHolder row(SettingsActivity s, int i) {
        // The cast yields null when the position has no bound row, and the click in page would
        // then fail.
        return (SettingsAdapter.SettingsViewHolder) s.titleList.findViewHolderForAdapterPosition(i);
    }

    /** Clicks the page's row in the menu list and returns the page it shows. */
    private static PreferenceFragment page(SettingsActivity s, int i) {
        row(s, i).layout.performClick();
        idle();
        // The fragment is looked up only after idling, because the transaction that replaces the
        // page is committed asynchronously.
        return (PreferenceFragment) s.getFragmentManager().findFragmentById(R.id.settings_container);
    }

    private Preferences prefs(String name) {
        return Preferences.open(app, name);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Seeds a favourite channel list and asks the General page's cache entry to clear the favourites. */
    private SharedPreferences askToClearFavourites() {
        SettingsActivity s = open();
        // Mode 0 is MODE_PRIVATE; the caller keeps this handle and reads it again after the dialog
        // to see whether clearing ran.
        SharedPreferences favourites = app.getSharedPreferences("Favorite", 0);
        // commit writes synchronously, so the entry is in place before the page's dialog acts on
        // the store.
        favourites.edit().putString("demo_live", "[{\"stream_id\":11}]").commit();
        // The click only opens a confirmation dialog; the calling test presses its button.
        page(s, 0).findPreference("cache_favorites_switch").performClick();
        idle();
        return favourites;
    }

    // ---- tests

    @Test
    public void menuListBindsItsRowsAndOpensEachPage() {
        SettingsActivity s = open();
        assertEquals(4, s.titleList.getAdapter().getItemCount());
        String[] titles = {"General", "Media", "Hotkeys", "About"};
        for (int i = 0; i < 4; i++) assertEquals(titles[i], row(s, i).nameView.getText().toString());
        // General is shown before any row is clicked; opening page 0 last checks that switching
        // back to it works.
        assertTrue(s.getFragmentManager().findFragmentById(R.id.settings_container) instanceof GeneralFragment);
        assertTrue(page(s, 1) instanceof MediaFragment);
        assertTrue(page(s, 2) instanceof HotkeysFragment);
        assertTrue(page(s, 3) instanceof AboutFragment);
        assertTrue(page(s, 0) instanceof GeneralFragment);
    }

    @Test
    public void mediaSwitchWritesItsSetting() {
        SwitchPreference closed = (SwitchPreference) page(open(), 1).findPreference("closed_channel_switch");
        // The closed-channel switch defaults to on; turning it off stores false under
        // ClosedChannel and swaps the summary to the off text.
        assertTrue(closed.isChecked());
        closed.performClick();
        assertFalse(prefs("Media").getBoolean("ClosedChannel"));
        assertEquals(app.getString(R.string.settings_closed_channel_off), closed.getSummary().toString());
    }

    @Test
    public void hotkeyChoiceWritesItsActionCode() {
        page(open(), 2).findPreference("hotkeys_oke_switch").performClick();
        idle();
        // The chosen list index, 12, is what gets stored as the action code under HotkeysOKE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(12);
        idle();
        assertEquals(12, prefs("Hotkeys").getInt("HotkeysOKE"));
    }

    @Test
    public void generalSwitchWritesItsSetting() {
        SwitchPreference zoom = (SwitchPreference) page(open(), 0).findPreference("movie_zoom_switch");
        assertTrue(zoom.isChecked());
        zoom.performClick();
        assertFalse(prefs("General").getBoolean("MovieZoom"));
    }

    @Test
    public void favouritesAreClearedOnConfirmation() {
        SharedPreferences favourites = askToClearFavourites();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After confirmation the whole Favorite store is empty, not only the seeded key, and the
        // confirmation toast is shown.
        assertTrue(favourites.getAll().isEmpty());
        assertEquals(app.getString(R.string.settings_cache_favorites_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        PreferenceFragment about = page(open(), 3);
        // The version entry uses the app name as its title and the version text as its summary.
        assertEquals(app.getString(R.string.app_name), about.findPreference("about_version_switch").getTitle().toString());
        assertEquals("Version 1.4", about.findPreference("about_version_switch").getSummary().toString());
    }

    // ---- rules

    @Test
    public void noOutlineCanBeChosenAwayAgain() {
        SettingsActivity s = open();
        // Preferences.putInt takes the value before the key; the outline value 0 is seeded before
        // the page opens, so the fragment reads it when it is created.
        prefs("Media").putInt(0, "SubtitleOutlineBold");
        MediaFragment media = (MediaFragment) page(s, 1);
        assertTrue(media.subtitleOutlineBold.isEnabled());
        // callChangeListener only runs the listeners without saving, so this checks that choosing
        // outline "1" and opacity 50 never disables bold.
        media.subtitleOutlineBold.callChangeListener("1");
        media.subtitleOutlineOpacity.callChangeListener(50);
        assertTrue(media.subtitleOutlineBold.isEnabled());
    }

    @Test
    public void cancelKeepsTheFavourites() {
        SharedPreferences favourites = askToClearFavourites();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancelling leaves the single seeded entry.
        assertEquals(1, favourites.getAll().size());
    }

    @Test
    public void settingsResetRestoresTheDefaultsAtTheNextSignIn() {
        GeneralFragment general = (GeneralFragment) page(open(), 0);
        general.findPreference("movie_zoom_switch").performClick();
        // The reset entry asks for confirmation, and the positive button below confirms it.
        general.findPreference("cache_settings_switch").performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the reset leaves the changed value in place; the default comes back only
        // after signIn runs.
        assertFalse(prefs("General").getBoolean("MovieZoom"));
        signIn();
        assertTrue(prefs("General").getBoolean("MovieZoom"));
    }
}
