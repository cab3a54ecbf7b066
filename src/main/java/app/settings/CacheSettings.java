/*
 * Builds the cache page from settings_cache and gives each entry a click handler. Three entries
 * use lambdas that open showConfirmDialog with a message and an option number. The favourites and
 * last-channel entries use PreferenceCallbackListener and CallbackAdapter. Only the OK button
 * acts, through SettingsDialogListener; Cancel passes null and only closes the dialog.
 */
package app.settings;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.listeners.CallbackAdapter;
import app.listeners.PreferenceCallbackListener;
import app.listeners.SettingsDialogListener;
import app.media.AppConfig;
import app.media.Preferences;

import com.lorretec.mooda.R;

/**
 * The cache entries of the settings. Each asks for confirmation, then SettingsDialogListener runs
 * its option: 0 settings reset, 1 favourites, 2 last channels, 3 resume positions, 4 factory reset.
 * The General page shows them below its own entries.
 */
public class CacheSettings extends androidx.preference.PreferenceFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_cache);
        findPreference("cache_favorites_switch").setOnPreferenceClickListener(new PreferenceCallbackListener(1, this));
        findPreference("cache_endchannels_switch").setOnPreferenceClickListener(new CallbackAdapter(this));
        findPreference("cache_resume_switch").setOnPreferenceClickListener(preference -> {
            showConfirmDialog(R.string.cache_pref_resume_message, 3);
            // Returning false leaves the click unconsumed, so the preference's own click handling
            // still runs.
            return false;
        });
        findPreference("cache_settings_switch").setOnPreferenceClickListener(preference -> {
            showConfirmDialog(R.string.cache_pref_settings_message, 0);
            return false;
        });
        findPreference("cache_factory_switch").setOnPreferenceClickListener(preference -> {
            showConfirmDialog(R.string.cache_pref_factory_message, 4);
            return false;
        });
    }

    public final void showConfirmDialog(int messageId, int option) {
        new AlertDialog.Builder(getActivity(), R.style.DialogStyle)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, new SettingsDialogListener(this, option, 1))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * false leaves the defaults to the next sign-in, which writes them again while IsCache reads
     * false (LoginStatusCallback). true writes them now, and initDefaults sets IsCache again.
     */
    public final void setCacheEnabled(boolean enabled) {
        AppConfig.settingsPrefs = Preferences.open(getActivity(), "Cache");
        // IsCache is cleared on both paths, so enabled decides only whether the defaults are
        // written now.
        AppConfig.settingsPrefs.putBoolean("IsCache", false);
        if (enabled) {
            // Profile is reopened before initDefaults, in the same order as the login path.
            AppConfig.profilePrefs = new Preferences(getActivity(), "Profile");
            AppConfig.initDefaults();
            AppConfig.initPreferences(getActivity());
        }
    }

    /**
     * Empties the named per-user prefs file; "Resume" holds the resume positions.
     */
    public final void clearPrefs(String name) {
        Preferences prefs = Preferences.open(getActivity(), name);
        // apply writes to disk in the background, but the in-memory values are empty at once.
        prefs.editor.clear();
        prefs.editor.apply();
    }
}
