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
    public static int[] emptyInts = new int[0];
    public static EpgTimeHelper helper;
    public static Preferences generalPrefs;
    public static Preferences hotkeysPrefs;
    @SuppressLint({"StaticFieldLeak"})
    public static Preferences mediaPrefs;
    public static Preferences profilePrefs;
    @SuppressLint({"StaticFieldLeak"})
    public static Preferences settingsPrefs;

    public static String getLanguage2(Context context) {
        String lang = Resources.getSystem().getConfiguration().locale.getLanguage();
        profilePrefs = new Preferences(context, "Profile");
        int languageIndex = profilePrefs.getInt("Language");
        // 0 = system language, 1 = empty, 2 = Turkish
        return new String[]{lang, "", "tr"}[languageIndex];
    }

    public static boolean isTablet(Context context) {
        Configuration cfg = context.getResources().getConfiguration();
        int screenSize = cfg.smallestScreenWidthDp;
        return (screenSize >= 720) | ((cfg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) | ((cfg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }

    public static Configuration createLocaleConfiguration(Context context) {
        String lang = getLanguage2(context);
        Locale locale = new Locale(lang);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        Locale.setDefault(locale);
        config.setLocale(locale);
        return config;
    }

    public static void postToView(TextView textView, int[] fonts) {
        if (fonts.length > 0) {
            textView.post(new DispatchTask(textView, fonts, 1));
        }
    }

    public static void initDefaults() {
        int languageCode = 0;
        profilePrefs.putInt(languageCode, "Language");
        profilePrefs.putBoolean("AutoMode", true);
        settingsPrefs.putBoolean("IsCache", true);
        settingsPrefs.putBoolean("ForAdultLive", false);
        settingsPrefs.putBoolean("ForAdultMovie", false);
        settingsPrefs.putString("ParentPassword", "0852");
        settingsPrefs.putBoolean("ParentSwitch", true);
        settingsPrefs.putBoolean("ParentAllSwitch", true);
    }

    public static void initPreferences(Activity activity) {
        helper = new EpgTimeHelper(activity);
        generalPrefs = Preferences.open(activity, "General");
        mediaPrefs = Preferences.open(activity, "Media");
        hotkeysPrefs = Preferences.open(activity, "Hotkeys");
        String[] textArray = activity.getResources().getStringArray(R.array.player_subtitle_font_arraylist);
        activity.getResources().getStringArray(R.array.deinterlace_mod_arraylist);
        String curLang = Locale.getDefault().getLanguage();
        helper.getClass();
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
        int ON_VALUE = 1;
        generalPrefs.putInt(ON_VALUE, "AutoTrailerStartTime");
        generalPrefs.putInt(OFF_VALUE, "AutoTrailerTime");
        generalPrefs.putInt(ON_VALUE, "AutoTrailerQuality");
        generalPrefs.putBoolean("EPGAuto", true);
        generalPrefs.putBoolean("EPGAutoTimeZone", true);
        generalPrefs.putString("EPGTimeZone", timeZones.get(OFF_VALUE));
        int VOD_SPAN = 3;
        generalPrefs.putInt(VOD_SPAN, "MovieSortMode");
        generalPrefs.putInt(VOD_SPAN, "SeriesSortMode");
        int GRID_4 = 4;
        generalPrefs.putInt(GRID_4, "MovieGridSpanCount");
        generalPrefs.putInt(GRID_4, "SeriesGridSpanCount");
        mediaPrefs.putString("UserAgent", activity.getString(R.string.app_name));
        mediaPrefs.putString("StreamFormat", ".ts");
        mediaPrefs.putBoolean("PlayerMode", true);
        mediaPrefs.putInt(OFF_VALUE, "TransitionEffect");
        mediaPrefs.putBoolean("ClosedChannel", true);
        mediaPrefs.putInt(3000, "BufferSize");
        mediaPrefs.putInt(OFF_VALUE, "CategoryIndex");
        mediaPrefs.putInt(OFF_VALUE, "ChannelIndex");
        int SCREEN_DEFAULT = 2;
        mediaPrefs.putInt(SCREEN_DEFAULT, "ScreenRatioIndex");
        mediaPrefs.putBoolean("AutoNextEpisode", true);
        int DEFAULT_SECONDS = 30;
        mediaPrefs.putInt(DEFAULT_SECONDS, "AutoNextEpisodeTime");
        mediaPrefs.putBoolean("MediaResume", true);
        int DEFAULT_MIN = 15;
        mediaPrefs.putInt(DEFAULT_MIN, "ForwardTime");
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
        mediaPrefs.putString("SubtitleFont", textArray[SCREEN_DEFAULT]);
        mediaPrefs.putBoolean("SubtitleBold", false);
        mediaPrefs.putBoolean("SubtitleShadow", false);
        mediaPrefs.putInt(OFF_VALUE, "SubtitleSize");
        mediaPrefs.putInt(GRID_4, "SubtitleColor");
        int MULTICAST_OFF = 100;
        mediaPrefs.putInt(MULTICAST_OFF, "SubtitleOpacity");
        mediaPrefs.putInt(DEFAULT_MIN, "SubtitleBackgroundColor");
        mediaPrefs.putInt(OFF_VALUE, "SubtitleBackgroundOpacity");
        mediaPrefs.putInt(SCREEN_DEFAULT, "SubtitleOutlineBold");
        mediaPrefs.putInt(DEFAULT_MIN, "SubtitleOutlineColor");
        mediaPrefs.putInt(MULTICAST_OFF, "SubtitleOutlineOpacity");
        hotkeysPrefs.putInt(OFF_VALUE, "HotkeysOKE");
        int KP_5 = 5;
        hotkeysPrefs.putInt(KP_5, "HotkeysOKELong");
        hotkeysPrefs.putInt(6, "HotkeysUp");
        int FAV_LIST_KEY = 12;
        hotkeysPrefs.putInt(FAV_LIST_KEY, "HotkeysUpLong");
        int KP_2_ASPECT = 7;
        hotkeysPrefs.putInt(KP_2_ASPECT, "HotkeysDown");
        hotkeysPrefs.putInt(DEFAULT_MIN, "HotkeysDownLong");
        hotkeysPrefs.putInt(VOD_SPAN, "HotkeysRight");
        int KP_8_CONTRAST = 4;
        hotkeysPrefs.putInt(KP_8_CONTRAST, "HotkeysRightLong");
        hotkeysPrefs.putInt(ON_VALUE, "HotkeysLeft");
        int KP_4_HARDWARE_CODEC = 2;
        hotkeysPrefs.putInt(KP_4_HARDWARE_CODEC, "HotkeysLeftLong");
        hotkeysPrefs.putInt(VOD_SPAN, "HotkeysMenu");
        int FAV_LIST_KEY_ALT = 13;
        hotkeysPrefs.putInt(FAV_LIST_KEY_ALT, "HotkeysMenuLong");
    }

    public static void showToast(Context context, int messageId) {
        Toast.makeText(context, context.getString(messageId), Toast.LENGTH_SHORT).show();
    }

    public static void showToastText(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void launch(Context context, Class<?> destination) {
        Intent intent = new Intent(context, destination);
        context.startActivity(intent);
    }

}
