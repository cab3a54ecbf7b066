package settings;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreference;

import app.media.EpgTimeHelper;
import app.media.Preferences;
import app.settings.CacheSettings;

import com.lorretec.mooda.R;

import java.util.ArrayList;

/**
 * Settings page 0 "General": the <user>_General prefs, the app language (Profile), then the cache
 * entries of CacheSettings. Each change writes its key at once.
 */
public final class GeneralFragment extends CacheSettings {
    public Preferences settings;

    public final void bindSwitch(String key, String settingKey) {
        SwitchPreference pref = (SwitchPreference) findPreference(key);
        pref.setChecked(settings.getBoolean(settingKey));
        pref.setOnPreferenceChangeListener((preference, value) -> {
            settings.putBoolean(settingKey, (boolean) value);
            return true;
        });
    }

    /**
     * Binds a ListPreference to an int setting holding an index into the array, like
     * HotkeysFragment.bindHotkeyPreference.
     */
    public final void bindList(String key, Preferences store, String settingKey, int arrayId) {
        ListPreference pref = (ListPreference) findPreference(key);
        String[] names = getResources().getStringArray(arrayId);
        String[] indices = new String[names.length];
        for (int i = 0; i < names.length; i++) indices[i] = String.valueOf(i);
        int current = store.getInt(settingKey);
        pref.setEntries(names);
        pref.setEntryValues(indices);
        pref.setValueIndex(current);
        pref.setSummary(names[current]);
        pref.setOnPreferenceChangeListener((preference, value) -> {
            int idx = Integer.parseInt(String.valueOf(value));
            store.putInt(idx, settingKey);
            pref.setSummary(names[idx]);
            return true;
        });
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_general);
        getActivity().getTheme().applyStyle(R.style.SettingsTheme, true);

        settings = Preferences.open(getActivity(), "General");

        bindList("app_language_switch", new Preferences(getActivity(), "Profile"), "Language", R.array.general_pref_language_arraylist);
        bindSwitch("movie_zoom_switch", "MovieZoom");
        bindSwitch("clear_title_switch", "ClearTitle");
        bindList("movie_sort_switch", settings, "MovieSortMode", R.array.movie_sort_arraylist);
        bindList("series_sort_switch", settings, "SeriesSortMode", R.array.movie_sort_arraylist);
        bindSwitch("clock_screen_switch", "ClockScreen");
        bindList("clock_position_switch", settings, "ClockPosition", R.array.general_pref_clock_position_arraylist);
        bindSwitch("auto_trailer_switch", "AutoTrailer");
        bindSwitch("auto_trailer_movie_switch", "AutoTrailerMovie");
        bindList("auto_trailer_time_switch", settings, "AutoTrailerTime", R.array.general_pref_trailer_time_arraylist);
        bindList("auto_trailer_quality_switch", settings, "AutoTrailerQuality", R.array.general_pref_trailer_quality_arraylist);

        // Trailer start delay in seconds
        SeekBarPreference trailerStart = (SeekBarPreference) findPreference("auto_trailer_start_time_switch");
        int startTime = settings.getInt("AutoTrailerStartTime");
        trailerStart.setValue(startTime);
        trailerStart.setSummary(String.format(getString(R.string.settings_fast_forward_time_summary), startTime));
        trailerStart.setOnPreferenceChangeListener((preference, value) -> {
            int seconds = (Integer) value;
            settings.putInt(seconds, "AutoTrailerStartTime");
            trailerStart.setSummary(String.format(getString(R.string.settings_fast_forward_time_summary), seconds));
            return true;
        });

        bindSwitch("epg_auto_switch", "EPGAuto");

        // The fixed EPG time zone applies only while the automatic one is off (EpgTimeHelper.getTimeZoneId).
        ListPreference timeZone = (ListPreference) findPreference("epg_time_zone_switch");
        ArrayList<String> zoneList = EpgTimeHelper.listTimeZones();
        String[] zones = zoneList.toArray(new String[0]);
        String zone = settings.getString("EPGTimeZone");
        timeZone.setEntries(zones);
        timeZone.setEntryValues(zones);
        timeZone.setValue(zone);
        timeZone.setSummary(zone);
        timeZone.setOnPreferenceChangeListener((preference, value) -> {
            settings.putString("EPGTimeZone", String.valueOf(value));
            timeZone.setSummary(String.valueOf(value));
            return true;
        });
        SwitchPreference autoZone = (SwitchPreference) findPreference("epg_auto_time_zone_switch");
        boolean autoZoneOn = settings.getBoolean("EPGAutoTimeZone");
        autoZone.setChecked(autoZoneOn);
        timeZone.setEnabled(!autoZoneOn);
        autoZone.setOnPreferenceChangeListener((preference, value) -> {
            boolean on = (boolean) value;
            settings.putBoolean("EPGAutoTimeZone", on);
            timeZone.setEnabled(!on);
            return true;
        });

        // The cache entries follow
        super.onCreatePreferences(savedInstanceState, rootKey);
    }
}
