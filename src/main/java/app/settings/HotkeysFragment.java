/*
 * Builds the hotkeys settings screen: it inflates the preference XML, opens the "Hotkeys" store,
 * looks up twelve list preferences (short and long press for OK, up, down, right, left and menu)
 * and binds each one to its own settings key. Binding fills the list with index strings as entry
 * values, selects and labels the stored index, and installs a listener that writes later picks
 * back. The store must be opened before any binding, because both the initial read and the
 * listener go through the settings field.
 */
package app.settings;

import android.annotation.SuppressLint;

import androidx.preference.ListPreference;

import app.media.Preferences;

import com.lorretec.mooda.R;

@SuppressLint("Registered")
public final class HotkeysFragment extends androidx.preference.PreferenceFragment {
    public Preferences settings;

    public ListPreference hotkeysOke;
    public ListPreference hotkeysOkeLong;
    public ListPreference hotkeysUp;
    public ListPreference hotkeysUpLong;
    public ListPreference hotkeysDown;
    public ListPreference hotkeysDownLong;
    public ListPreference hotkeysRight;
    public ListPreference hotkeysRightLong;
    public ListPreference hotkeysLeft;
    public ListPreference hotkeysLeftLong;
    public ListPreference hotkeysMenu;
    public ListPreference hotkeysMenuLong;

    /**
     * Ties one list preference to one int setting. Labels come from the hotkeys string array, and
     * entry values are their positions as strings, so labels [A, B, C] give "0", "1", "2" and a
     * stored 2 selects and shows C. The stored index must lie inside the label array because
     * names[current] indexes it directly. The listener parses the chosen string back to an int,
     * stores it under the same key and updates the summary; returning true lets the preference
     * keep the value.
     */
    public final void bindHotkeyPreference(ListPreference pref, String settingKey) {
        int current = settings.getInt(settingKey);
        String[] names = getResources().getStringArray(R.array.hotkeys_arraylist);
        String[] indices = new String[names.length];
        for (int i = 0; i < names.length; i++) indices[i] = String.valueOf(i);
        pref.setEntryValues(indices);
        pref.setValueIndex(current);
        pref.setSummary(names[current]);
        pref.setOnPreferenceChangeListener((preference, value) -> {
            int idx = Integer.parseInt(String.valueOf(value));
            settings.putInt(idx, settingKey);
            pref.setSummary(names[idx]);
            return true;
        });
    }

    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_hotkeys);
        getActivity().getTheme().applyStyle(R.style.SettingsTheme, true);

        // Load settings
        settings = Preferences.open(getActivity(), "Hotkeys");

        // Initialize fields
        hotkeysOke = (ListPreference) findPreference("hotkeys_oke_switch");
        hotkeysOkeLong = (ListPreference) findPreference("hotkeys_oke_long_switch");
        hotkeysUp = (ListPreference) findPreference("hotkeys_up_switch");
        hotkeysUpLong = (ListPreference) findPreference("hotkeys_up_long_switch");
        hotkeysDown = (ListPreference) findPreference("hotkeys_down_switch");
        hotkeysDownLong = (ListPreference) findPreference("hotkeys_down_long_switch");
        hotkeysRight = (ListPreference) findPreference("hotkeys_right_switch");
        hotkeysRightLong = (ListPreference) findPreference("hotkeys_right_long_switch");
        hotkeysLeft = (ListPreference) findPreference("hotkeys_left_switch");
        hotkeysLeftLong = (ListPreference) findPreference("hotkeys_left_long_switch");
        hotkeysMenu = (ListPreference) findPreference("hotkeys_menu_switch");
        hotkeysMenuLong = (ListPreference) findPreference("hotkeys_menu_long_switch");

        // Apply preferences
        bindHotkeyPreference(hotkeysOke, "HotkeysOKE");
        bindHotkeyPreference(hotkeysOkeLong, "HotkeysOKELong");
        bindHotkeyPreference(hotkeysUp, "HotkeysUp");
        bindHotkeyPreference(hotkeysUpLong, "HotkeysUpLong");
        bindHotkeyPreference(hotkeysDown, "HotkeysDown");
        bindHotkeyPreference(hotkeysDownLong, "HotkeysDownLong");
        bindHotkeyPreference(hotkeysRight, "HotkeysRight");
        bindHotkeyPreference(hotkeysRightLong, "HotkeysRightLong");
        bindHotkeyPreference(hotkeysLeft, "HotkeysLeft");
        bindHotkeyPreference(hotkeysLeftLong, "HotkeysLeftLong");
        bindHotkeyPreference(hotkeysMenu, "HotkeysMenu");
        bindHotkeyPreference(hotkeysMenuLong, "HotkeysMenuLong");
    }
}
