/*
 * Turns the stored Media preferences into LibVLC options: buildVlcOptions produces the global
 * option list for a LibVLC instance, and configureMedia sets per-media decoding and caching on a
 * Media object. Several preferences are stored as indexes into local tables of font sizes,
 * languages, outline thicknesses and colors, and percentages become alpha values through
 * toAlphaValue. AppConfig.initPreferences writes the defaults these lookups expect, and a stored
 * index past the end of its table makes buildVlcOptions throw. Both methods reopen the
 * server-scoped Media file, so they follow the currently active profile.
 */
package app.media;

import android.content.Context;

import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.util.HWDecoderUtil;
import org.videolan.libvlc.util.VLCUtil;

public final class VlcOptions {
    /**
     * Reassigned by each method call, so it holds the file opened last.
     */
    public static Preferences mediaPrefs;

    public static ArrayList buildVlcOptions(Context context) {
        String resampler;
        LibVLC.loadLibraries();
        mediaPrefs = Preferences.open(context, "Media");
        String subtitleFont = mediaPrefs.getString("SubtitleFont");
        boolean subtitleBold = mediaPrefs.getBoolean("SubtitleBold");
        boolean subtitleShadow = mediaPrefs.getBoolean("SubtitleShadow");
        int subtitleSize = mediaPrefs.getInt("SubtitleSize");
        int bufferSize = mediaPrefs.getInt("BufferSize");
        int subtitleColor = mediaPrefs.getInt("SubtitleColor");
        int subtitleOpacity = mediaPrefs.getInt("SubtitleOpacity");
        int backgroundColor = mediaPrefs.getInt("SubtitleBackgroundColor");
        int backgroundOpacity = mediaPrefs.getInt("SubtitleBackgroundOpacity");
        int outlineThickness = mediaPrefs.getInt("SubtitleOutlineBold");
        int outlineColor = mediaPrefs.getInt("SubtitleOutlineColor");
        int outlineOpacity = mediaPrefs.getInt("SubtitleOutlineOpacity");
        boolean videoOpenGL = mediaPrefs.getBoolean("VideoOpenGL");
        boolean audioOpenSLES = mediaPrefs.getBoolean("AudioOpenSLES");
        boolean decoderHardwareForce = mediaPrefs.getBoolean("DecoderHardwareForce");
        int audioLanguage = mediaPrefs.getInt("AudioLanguage");
        int subtitleLanguage = mediaPrefs.getInt("SubtitleLanguage");
        String appLanguage = AppConfig.getLanguage(context);
        // Index 0 is never read, because a size of 0 adds no font size option below.
        Integer[] fontSizes = {0, 20, 18, 16, 12, 6};
        ArrayList options = new ArrayList();
        options.add("-v");
        options.add("--http-reconnect");
        options.add("--audio-time-stretch");
        // Index 1 follows the app language from AppConfig.getLanguage and indexes 2 to 11 are
        // fixed codes, so a stored 3 gives --audio-language=en.
        String[] languages = {"", appLanguage, "tr", "en", "de", "fr", "es", "pt", "ru", "zh", "hi", "ar"};
        Integer[] outlineThicknesses = {0, 2, 4, 6};
        // Sixteen entries, so color preferences must stay within 0 to 15.
        Integer[] colors = {16777215, 8388608, 16711680, 16711935, 16776960, 8421376, 32768, 32896, 65280, 8388736, 128, 255, 65535, 12632256, 8421504, 0};
        VLCUtil.MachineSpecs machineSpecs = VLCUtil.getMachineSpecs();
        String videoOutput;
        // Devices with two or fewer cores use the cheaper resampler
        if (machineSpecs == null || machineSpecs.processors > 2) {
            resampler = "soxr";
        } else {
            resampler = "ugly";
        }
        options.add("--audio-resampler=" + resampler);
        options.add("--rtsp-tcp");
        options.add("--audio-language=" + languages[audioLanguage]);
        options.add("--sub-language=" + languages[subtitleLanguage]);
        // The same preference that forces hardware decoding in configureMedia also adds these
        // avcodec options here.
        if (decoderHardwareForce) {
            options.add("--avcodec-hurry-up");
            options.add("--avcodec-skiploopfilter=4");
            options.add("--avcodec-skip-idct=4");
            options.add("--avcodec-fast");
        }
        options.add("--deinterlace=-1");
        options.add("--deinterlace-mode=yadif");
        // VLC reads these caching values in milliseconds, so the default 3000 means three seconds.
        options.add("--network-caching=" + bufferSize);
        options.add("--file-caching=" + bufferSize);
        options.add("--live-caching=" + bufferSize);
        if (videoOpenGL) {
            videoOutput = "--vout=gles2,none";
        } else {
            videoOutput = "--vout=android_display,none";
        }
        options.add(videoOutput);
        // OpenSL ES output needs both the preference and the device reporting it as its audio
        // output; otherwise AudioTrack is used.
        if (audioOpenSLES & (HWDecoderUtil.getAudioOutputFromDevice() == HWDecoderUtil.AudioOutput.OPENSLES)) {
            options.add("--aout=opensles");
        } else {
            options.add("--aout=android_audiotrack");
        }
        options.add("--freetype-font=" + subtitleFont);
        if (subtitleBold) {
            options.add("--freetype-bold");
        } else {
            options.add("--no-freetype-bold");
        }
        if (subtitleShadow) {
            options.add("--freetype-shadow-distance=0.10");
            options.add("--freetype-shadow-color=0");
            options.add("--freetype-shadow-opacity=255");
        }
        if (subtitleSize > 0) {
            // Sizes 1 to 5 map to 20, 18, 16, 12 and 6, and larger stored values throw.
            options.add("--freetype-rel-fontsize=" + fontSizes[subtitleSize]);
        }
        options.add("--freetype-color=" + colors[subtitleColor]);
        // Opacity percentages pass through toAlphaValue, so the default 100 becomes 255 and a
        // background opacity of 0 stays 0.
        options.add("--freetype-opacity=" + toAlphaValue(subtitleOpacity));
        options.add("--freetype-background-color=" + colors[backgroundColor]);
        options.add("--freetype-background-opacity=" + toAlphaValue(backgroundOpacity));
        // Outline index 0 to 3 gives thickness 0, 2, 4 or 6.
        options.add("--freetype-outline-thickness=" + outlineThicknesses[outlineThickness]);
        options.add("--freetype-outline-color=" + colors[outlineColor]);
        options.add("--freetype-outline-opacity=" + toAlphaValue(outlineOpacity));
        return options;
    }

    // Maps a 0-100 percentage to a 0-255 alpha value
    public static int toAlphaValue(int percent) {
        double d = (double) percent;
        // Multiplies by 2.55 and rounds half up, so 50 gives 127.5, which becomes 128; values over
        // 100 give alpha above 255.
        return Math.round(((float) ((d * 12.75d) / 5.0d)) * 1.0f);
    }

    public static void configureMedia(Context context, Media media) {
        mediaPrefs = Preferences.open(context, "Media");
        int bufferSize = mediaPrefs.getInt("BufferSize");
        boolean decoderHardware = mediaPrefs.getBoolean("DecoderHardware");
        boolean decoderHardwareForce = mediaPrefs.getBoolean("DecoderHardwareForce");
        // With hardware decoding off, the force flag is ignored and both arguments are false.
        if (decoderHardware) {
            media.setHWDecoderEnabled(true, decoderHardwareForce);
        } else {
            media.setHWDecoderEnabled(false, false);
        }
        // Starts parsing in the background and returns without waiting; 10000 is the timeout in
        // milliseconds.
        media.parseAsync(4, 10000);
        media.addOption(":fullscreen");
        // Colon-prefixed options apply only to this media and repeat the global caching values
        // from buildVlcOptions with the same buffer size.
        media.addOption(":network-caching=" + bufferSize);
        media.addOption(":file-caching=" + bufferSize);
        media.addOption(":live-caching=" + bufferSize);
    }
}
