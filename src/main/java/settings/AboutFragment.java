package settings;

import android.os.Bundle;

import com.lorretec.mooda.R;

/**
 * Settings page 3 "About": the app name and the version the app checks its updates against.
 */
public final class AboutFragment extends androidx.preference.PreferenceFragment {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_about);
        getActivity().getTheme().applyStyle(R.style.SettingsTheme, true);
        // The same version text as the update screen (LoginDeviceCallback)
        findPreference("about_version_switch").setSummary(getString(R.string.version) + " 1.4");
    }
}
