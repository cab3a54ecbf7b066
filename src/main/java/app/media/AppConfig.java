/*
 * Holds app-wide static state and helpers: the Preferences handles other code reads, the EPG time
 * helper, the chosen UI language, a tablet check, locale configuration, toasts and activity
 * launching. initPreferences must run before anything reads generalPrefs, mediaPrefs, hotkeysPrefs
 * or helper, since they stay null until then. initDefaults needs profilePrefs and settingsPrefs
 * already set; profilePrefs is assigned by getLanguage, and settingsPrefs is not assigned in this
 * class. Both init methods write their values unconditionally, so each call replaces whatever was
 * stored under those keys.
 */
package app.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.DispatchTask;

import com.lorretec.mooda.R;

import java.util.ArrayList;
import java.util.Locale;

@SuppressLint({"StaticFieldLeak"})
public final class AppConfig {
    // Starts empty, so postTextGradient does nothing until other code stores colors here.
    public static int[] gradientColors = new int[0];
    public static EpgTimeHelper helper;
    public static Preferences generalPrefs;
    public static Preferences hotkeysPrefs;
    @SuppressLint({"StaticFieldLeak"})
    public static Preferences mediaPrefs;
    public static Preferences profilePrefs;
    @SuppressLint({"StaticFieldLeak"})
    public static Preferences settingsPrefs;

    public static String getLanguage(Context context) {
        // Resources.getSystem gives the device locale, not the default that
        // createLocaleConfiguration sets, so choice 0 keeps following the device setting.
        String lang = Resources.getSystem().getConfiguration().locale.getLanguage();
        // Reopens the unscoped Profile file on every call and replaces the static profilePrefs,
        // which is how initDefaults gets a usable handle.
        profilePrefs = new Preferences(context, "Profile");
        // A missing key reads as 0, and any stored value outside 0 to 2 makes the array lookup
        // throw.
        int languageIndex = profilePrefs.getInt("Language");
        // 0 = system language, 1 = empty, 2 = Turkish
        return new String[]{lang, "", "tr"}[languageIndex];
    }

    public static boolean isTablet(Context context) {
        Configuration cfg = context.getResources().getConfiguration();
        int screenSize = cfg.smallestScreenWidthDp;
        // Either rule is enough: a 600dp device flagged LARGE counts, as does any device whose
        // smallest width is 720dp or more.
        return (screenSize >= 720) | ((cfg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) | ((cfg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }

    public static Configuration createLocaleConfiguration(Context context) {
        String lang = getLanguage(context);
        Locale locale = new Locale(lang);
        // Works on a copy of the current configuration; the result takes effect only when the
        // caller applies it.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // Also changes the JVM default locale, which later Locale.getDefault callers see, such as
        // initPreferences when it stores AppLocale.
        Locale.setDefault(locale);
        config.setLocale(locale);
        return config;
    }

    public static void postTextGradient(TextView textView, int[] colors) {
        if (colors.length > 0) {
            // Posting runs the DispatchTask later on the view's UI thread instead of inside this
            // call.
            textView.post(new DispatchTask(textView, colors, 1));
        }
    }

    public static void initDefaults() {
        int languageCode = 0;
        // Language 0 is the system-language choice in getLanguage.
        profilePrefs.putInt(languageCode, "Language");
        profilePrefs.putBoolean("AutoMode", true);
        settingsPrefs.putBoolean("IsCache", true);
        settingsPrefs.putBoolean("ForAdultLive", false);
        settingsPrefs.putBoolean("ForAdultMovie", false);
        settingsPrefs.putString("ParentPassword", "0852");
        settingsPrefs.putBoolean("ParentSwitch", true);
        settingsPrefs.putBoolean("ParentAllSwitch", true);
    }

    // Opens the three server-scoped files through Preferences.open, so their names depend on the
    // server profile active at this moment.
    public static void initPreferences(Activity activity) {
        helper = new EpgTimeHelper(activity);
        generalPrefs = Preferences.open(activity, "General");
        mediaPrefs = Preferences.open(activity, "Media");
        hotkeysPrefs = Preferences.open(activity, "Hotkeys");
        // The font list needs at least three entries, because its third one becomes the default
        // subtitle font.
        String[] textArray = activity.getResources().getStringArray(R.array.player_subtitle_font_arraylist);
        activity.getResources().getStringArray(R.array.deinterlace_mod_arraylist);
        String curLang = Locale.getDefault().getLanguage();
        // The first listed time zone becomes the EPG default, and an empty list would make get
        // throw.
        ArrayList<String> timeZones = EpgTimeHelper.listTimeZones();
        generalPrefs.putBoolean("AppAutoLocale", true);
        int OFF_VALUE = 0;
        generalPrefs.putString("AppLocale", curLang);
        generalPrefs.putBoolean("ThiefMode", true);
        generalPrefs.putBoolean("MovieZoom", true);
        generalPrefs.putBoolean("ClearTitle", true);
        generalPrefs.putBoolean("ClockScreen", false);
        generalPrefs.putInt(OFF_VALUE, "ClockPosition");
        generalPrefs.putBoolean("AutoTrailer", true);
        generalPrefs.putBoolean("AutoTrailerMovie", true);
        generalPrefs.putInt(1, "AutoTrailerStartTime");
        generalPrefs.putInt(OFF_VALUE, "AutoTrailerTime");
        generalPrefs.putInt(1, "AutoTrailerQuality");
        generalPrefs.putBoolean("EPGAuto", true);
        generalPrefs.putBoolean("EPGAutoTimeZone", true);
        generalPrefs.putString("EPGTimeZone", timeZones.get(OFF_VALUE));
        generalPrefs.putInt(3, "MovieSortMode");
        generalPrefs.putInt(3, "SeriesSortMode");
        generalPrefs.putInt(4, "MovieGridSpanCount");
        generalPrefs.putInt(4, "SeriesGridSpanCount");
        mediaPrefs.putString("UserAgent", activity.getString(R.string.app_name));
        mediaPrefs.putString("StreamFormat", ".ts");
        mediaPrefs.putBoolean("PlayerMode", true);
        mediaPrefs.putInt(OFF_VALUE, "TransitionEffect");
        mediaPrefs.putBoolean("ClosedChannel", true);
        // Buffer value that VlcOptions applies to all three VLC caching options.
        mediaPrefs.putInt(3000, "BufferSize");
        mediaPrefs.putInt(OFF_VALUE, "CategoryIndex");
        mediaPrefs.putInt(OFF_VALUE, "ChannelIndex");
        mediaPrefs.putInt(2, "ScreenRatioIndex");
        mediaPrefs.putBoolean("AutoNextEpisode", true);
        int DEFAULT_SECONDS = 30;
        mediaPrefs.putInt(DEFAULT_SECONDS, "AutoNextEpisodeTime");
        mediaPrefs.putBoolean("MediaResume", true);
        mediaPrefs.putInt(15, "ForwardTime");
        mediaPrefs.putBoolean("VideoFilter", false);
        mediaPrefs.putInt(OFF_VALUE, "Deinterlace");
        mediaPrefs.putInt(OFF_VALUE, "DeinterlaceMod");
        mediaPrefs.putInt(OFF_VALUE, "SkiploopFilter");
        mediaPrefs.putBoolean("SkipFrame", false);
        mediaPrefs.putBoolean("DecoderHardware", true);
        mediaPrefs.putBoolean("DecoderHardwareForce", false);
        mediaPrefs.putBoolean("VideoOpenGL", false);
        mediaPrefs.putBoolean("AudioOpenSLES", false);
        mediaPrefs.putInt(OFF_VALUE, "AudioLanguage");
        mediaPrefs.putInt(OFF_VALUE, "SubtitleLanguage");
        mediaPrefs.putString("SubtitleFont", textArray[2]);
        mediaPrefs.putBoolean("SubtitleBold", false);
        mediaPrefs.putBoolean("SubtitleShadow", false);
        // Size 0 means VlcOptions adds no relative font size option.
        mediaPrefs.putInt(OFF_VALUE, "SubtitleSize");
        // These are indexes and percentages that VlcOptions maps: color 4 selects the fifth entry
        // of its color table, opacity 100 becomes alpha 255, and outline 2 picks thickness 4.
        mediaPrefs.putInt(4, "SubtitleColor");
        mediaPrefs.putInt(100, "SubtitleOpacity");
        mediaPrefs.putInt(15, "SubtitleBackgroundColor");
        mediaPrefs.putInt(OFF_VALUE, "SubtitleBackgroundOpacity");
        mediaPrefs.putInt(2, "SubtitleOutlineBold");
        mediaPrefs.putInt(15, "SubtitleOutlineColor");
        mediaPrefs.putInt(100, "SubtitleOutlineOpacity");
        hotkeysPrefs.putInt(OFF_VALUE, "HotkeysOKE");
        hotkeysPrefs.putInt(5, "HotkeysOKELong");
        hotkeysPrefs.putInt(6, "HotkeysUp");
        hotkeysPrefs.putInt(12, "HotkeysUpLong");
        hotkeysPrefs.putInt(7, "HotkeysDown");
        hotkeysPrefs.putInt(15, "HotkeysDownLong");
        hotkeysPrefs.putInt(3, "HotkeysRight");
        hotkeysPrefs.putInt(4, "HotkeysRightLong");
        hotkeysPrefs.putInt(1, "HotkeysLeft");
        hotkeysPrefs.putInt(2, "HotkeysLeftLong");
        hotkeysPrefs.putInt(3, "HotkeysMenu");
        hotkeysPrefs.putInt(13, "HotkeysMenuLong");
    }

    public static void showToast(Context context, int messageId) {
        Toast.makeText(context, context.getString(messageId), Toast.LENGTH_SHORT).show();
    }

    public static void showToastText(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void launch(Context context, Class<?> destination) {
        Intent intent = new Intent(context, destination);
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context should be an Activity; Android can
        // reject this start from other contexts.
        context.startActivity(intent);
    }

}
