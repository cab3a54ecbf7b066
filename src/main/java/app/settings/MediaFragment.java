package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.preference.ListPreference;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreference;

import app.media.Preferences;

import com.lorretec.mooda.R;

@SuppressLint("Registered")
public final class MediaFragment extends androidx.preference.b_2 {
    public Preferences settings;

    public SwitchPreference closedChannel;
    public SwitchPreference subtitleBold;
    public SwitchPreference subtitleShadow;
    public SwitchPreference decoderHardware;
    public SwitchPreference decoderHardwareForce;
    public SwitchPreference videoOpengl;
    public SwitchPreference audioOpensles;
    public SwitchPreference mediaResume;
    public SwitchPreference nextEpisode;
    public ListPreference screenRatio;
    public ListPreference audioLanguage;
    public ListPreference subtitleLanguage;
    public ListPreference subtitleFont;
    public ListPreference subtitleSize;
    public ListPreference subtitleColor;
    public ListPreference subtitleOutlineBold;
    public ListPreference subtitleOutlineColor;
    public ListPreference subtitleBackgroundColor;
    public SeekBarPreference bufferSize;
    public SeekBarPreference subtitleOpacity;
    public SeekBarPreference subtitleOutlineOpacity;
    public SeekBarPreference fastForwardTime;
    public SeekBarPreference nextEpisodeTime;
    public SeekBarPreference subtitleBackgroundOpacity;

    /**
     * Maps an array of n entries to {"0",...,"n-1"}; an empty array gives an empty result. Because
     * entry values are positions, each stored setting is an index.
     */
    public final String[] indexArray(String[] array) {
        String[] indices = new String[array.length];
        for (int i = 0; i < array.length; i++) indices[i] = String.valueOf(i);
        return indices;
    }

    @Override
    public final void c() {
        b(R.xml.settings_media);

        getActivity().getTheme().applyStyle(R.style.SettingsTheme, true);

        // Load settings
        settings = Preferences.open(getActivity(), "Media");

        // Initialize fields
        screenRatio = (ListPreference) a("screen_ratio_switch");
        // Each key must name a preference of the cast type in settings_media, or the cast throws
        // ClassCastException.
        closedChannel = (SwitchPreference) a("closed_channel_switch");
        bufferSize = (SeekBarPreference) a("buffer_size_switch");
        audioLanguage = (ListPreference) a("player_audio_language_switch");
        subtitleLanguage = (ListPreference) a("player_subtitle_language_switch");
        subtitleFont = (ListPreference) a("player_subtitle_font_switch");
        subtitleBold = (SwitchPreference) a("player_subtitle_bold_switch");
        subtitleSize = (ListPreference) a("player_subtitle_size_switch");
        subtitleColor = (ListPreference) a("player_subtitle_color_switch");
        subtitleOpacity = (SeekBarPreference) a("player_subtitle_opacity_switch");
        subtitleBackgroundColor = (ListPreference) a("player_subtitle_background_color_switch");
        subtitleBackgroundOpacity =
                (SeekBarPreference) a("player_subtitle_background_opacity_switch");
        subtitleOutlineBold = (ListPreference) a("player_subtitle_outline_bold_switch");
        subtitleOutlineColor = (ListPreference) a("player_subtitle_outline_color_switch");
        subtitleOutlineOpacity =
                (SeekBarPreference) a("player_subtitle_outline_opacity_switch");
        subtitleShadow = (SwitchPreference) a("player_subtitle_shadow_switch");
        decoderHardware = (SwitchPreference) a("decoder_hardware_switch");
        decoderHardwareForce = (SwitchPreference) a("decoder_hardware_force_switch");
        videoOpengl = (SwitchPreference) a("video_opengl_switch");
        audioOpensles = (SwitchPreference) a("audio_opensles_switch");
        fastForwardTime = (SeekBarPreference) a("fast_forward_time_switch");
        mediaResume = (SwitchPreference) a("media_resume_switch");
        nextEpisode = (SwitchPreference) a("next_episode_switch");
        nextEpisodeTime = (SeekBarPreference) a("next_episode_time_switch");

        // Apply preferences

        // Audio Language
        int settingAudioLanguage = settings.getInt("AudioLanguage");
        // Audio and subtitle language read the same array, so their stored indices share one
        // meaning.
        String[] audioEntries = getResources()
                .getStringArray(R.array.tracks_language_arraylist);
        audioLanguage.k0 = indexArray(audioEntries);
        audioLanguage.V(settingAudioLanguage);
        // Every stored index used for a lookup here must be within its array; an out-of-range
        // value throws ArrayIndexOutOfBoundsException when the screen opens.
        audioLanguage.N(audioEntries[settingAudioLanguage]);
        // The kind number selects the listener branch: 0 here is audio language, 2 is screen
        // ratio, and 1 is subtitle color.
        audioLanguage.u = new ArrayChoiceListener(this, audioEntries, 0);

        // Subtitle Language
        int settingSubtitleLanguage = settings.getInt("SubtitleLanguage");
        String[] subEntries = getResources()
                .getStringArray(R.array.tracks_language_arraylist);
        subtitleLanguage.k0 = indexArray(subEntries);
        subtitleLanguage.V(settingSubtitleLanguage);
        subtitleLanguage.N(subEntries[settingSubtitleLanguage]);
        // kind 1 falls to the subtitle-language default branch.
        subtitleLanguage.u = new SubtitleChoiceListener(this, subEntries, 1);

        // Screen Ratio
        int settingRatio = settings.getInt("ScreenRatioIndex");
        String[] ratioEntries = getResources()
                .getStringArray(R.array.vlc_screenratio_arraylist);
        screenRatio.k0 = indexArray(ratioEntries);
        screenRatio.N(ratioEntries[settingRatio]);
        screenRatio.V(settingRatio);
        screenRatio.u = new ArrayChoiceListener(this, ratioEntries, 2);

        // Buffer Size
        int settingBuffer = settings.getInt("BufferSize");
        // Zero shows as "0". Other values are formatted with the number passed as a string, the
        // same rule MediaValueListener kind 3 applies on change.
        bufferSize.R(settingBuffer, true);
        Context ctx = getActivity();
        bufferSize
                .N(
                        (settingBuffer != 0) ?
                                String.format(ctx.getString(R.string.settings_buffer_size_ms),
                                        String.valueOf(settingBuffer))
                                :
                                String.valueOf(settingBuffer)
                );
        bufferSize.u = new MediaValueListener(this, 3);

        // Video OpenGL
        boolean settingVideoOpengl = settings.getBoolean("VideoOpenGL");
        videoOpengl.R(settingVideoOpengl);
        videoOpengl.K(settingVideoOpengl ?
                R.string.settings_player_video_opengl_on
                :
                R.string.settings_player_video_opengl_off);
        // MediaToggleListener kind 2 is the OpenGL branch.
        videoOpengl.u = new MediaToggleListener(this, 2);

        // Audio OpenSLES
        boolean settingAudioOpensles = settings.getBoolean("AudioOpenSLES");
        audioOpensles.R(settingAudioOpensles);
        audioOpensles.K(settingAudioOpensles ?
                R.string.settings_player_audio_opensles_on
                :
                R.string.settings_player_audio_opensles_off);
        // MediaSummaryListener kind 1 is the OpenSL ES branch.
        audioOpensles.u = new MediaSummaryListener(this, 1);

        // Closed Channel
        boolean closedChannelOn = settings.getBoolean("ClosedChannel");
        closedChannel.R(closedChannelOn);
        closedChannel.K(closedChannelOn ?
                R.string.settings_closed_channel_on
                :
                R.string.settings_closed_channel_off);
        // SubtitleListener kind 2 falls to the closed-channel default.
        closedChannel.u = new SubtitleListener(this, 2);

        // Media Resume
        boolean settingResume = settings.getBoolean("MediaResume");
        mediaResume.R(settingResume);
        mediaResume.K(settingResume ?
                R.string.settings_media_resume_on
                :
                R.string.settings_media_resume_off);
        // MediaValueListener kind 4 falls to the media-resume default.
        mediaResume.u = new MediaValueListener(this, 4);

        // Fast Forward Time
        int settingForwardTime = settings.getInt("ForwardTime");
        fastForwardTime.R(settingForwardTime, true);
        fastForwardTime
                .N(
                        String.format(
                                getString(R.string.settings_fast_forward_time_summary),
                                settingForwardTime)
                );
        // MediaToggleListener kind 3 falls to the forward-time default.
        fastForwardTime.u = new MediaToggleListener(this, 3);

        // Hardware Decoder
        boolean useHardware = settings.getBoolean("DecoderHardware");
        decoderHardware.R(useHardware);
        // decoderHardwareForce.H receives the decoder flag here and again from
        // MediaSummaryListener on change, keeping both paths in step.
        decoderHardwareForce.H(useHardware);
        decoderHardware.K(useHardware ?
                R.string.settings_player_hardware_decoder
                :
                R.string.settings_player_software_decoder);
        // MediaSummaryListener kind 2 falls to the hardware-decoder default.
        decoderHardware.u = new MediaSummaryListener(this, 2);

        // Hardware Decoder Force
        boolean forceHardware = settings.getBoolean("DecoderHardwareForce");
        decoderHardwareForce.R(forceHardware);
        // kind 0 stores the flag and touches no other preference.
        decoderHardwareForce.u = new MediaValueListener(this, 0);

        // Auto Next Episode
        boolean nextEpisodeAuto = settings.getBoolean("AutoNextEpisode");
        nextEpisode.R(nextEpisodeAuto);
        // nextEpisodeTime.H gets the auto-next flag, as MediaToggleListener kind 0 does on change.
        nextEpisodeTime.H(nextEpisodeAuto);
        nextEpisode.K(nextEpisodeAuto ?
                R.string.settings_player_next_episode_on
                :
                R.string.settings_player_next_episode_off);
        nextEpisode.u = new MediaToggleListener(this, 0);

        // Next Episode Time
        int autoNextTime = settings.getInt("AutoNextEpisodeTime");
        nextEpisodeTime.R(autoNextTime, true);
        // Shares the fast-forward summary string. The int goes in directly, so the format needs an
        // integer placeholder.
        nextEpisodeTime
                .N(
                        String.format(
                                getString(R.string.settings_fast_forward_time_summary),
                                autoNextTime)
                );
        nextEpisodeTime.u = new MediaSummaryListener(this, 0);

        // Subtitle Font
        String settingSubFont = settings.getString("SubtitleFont");
        // The font is stored and shown as the string itself, not as an index.
        subtitleFont.U(settingSubFont);
        String[] subFontEntries = getResources()
                .getStringArray(R.array.player_subtitle_font_arraylist);
        subtitleFont.N(settingSubFont);
        subtitleFont.u = new SubtitleListener(this, 0);

        // Subtitle Bold
        boolean subtitleBoldOn = settings.getBoolean("SubtitleBold");
        subtitleBold.R(subtitleBoldOn);
        subtitleBold.K(subtitleBoldOn ?
                R.string.settings_player_subtitle_bold_on
                :
                R.string.settings_player_subtitle_bold_off);
        subtitleBold.u = new MediaValueListener(this, 1);

        // Subtitle Shadow
        boolean subtitleShadowOn = settings.getBoolean("SubtitleShadow");
        subtitleShadow.R(subtitleShadowOn);
        subtitleShadow.K(subtitleShadowOn ?
                R.string.settings_player_subtitle_shadow_on
                :
                R.string.settings_player_subtitle_shadow_off);
        subtitleShadow.u = new MediaToggleListener(this, 1);

        // Subtitle Size
        int settingSubSize = settings.getInt("SubtitleSize");
        String[] subSizeEntries = getResources()
                .getStringArray(R.array.player_subtitle_size_arraylist);
        subtitleSize.k0 = indexArray(subSizeEntries);
        subtitleSize.V(settingSubSize);
        subtitleSize.N(subSizeEntries[settingSubSize]);
        subtitleSize.u = new SubtitleChoiceListener(this, subSizeEntries, 0);

        // Subtitle Color
        int settingSubColor = settings.getInt("SubtitleColor");
        String[] colorEntries = getResources()
                .getStringArray(R.array.player_subtitle_color_arraylist);
        subtitleColor.k0 = indexArray(colorEntries);
        subtitleColor.V(settingSubColor);
        subtitleColor.N(colorEntries[settingSubColor]);
        subtitleColor.u = new ArrayChoiceListener(this, colorEntries, 1);

        // Subtitle Opacity
        int settingSubOpacity = settings.getInt("SubtitleOpacity");
        // An opacity below 5 passes false for five subtitle preferences; MediaValueListener kind 2
        // repeats the same test.
        subtitleFont.H(settingSubOpacity >= 5);
        subtitleBold.H(settingSubOpacity >= 5);
        subtitleShadow.H(settingSubOpacity >= 5);
        subtitleSize.H(settingSubOpacity >= 5);
        subtitleColor.H(settingSubOpacity >= 5);
        subtitleOpacity.R(settingSubOpacity, true);
        subtitleOpacity.u = new MediaValueListener(this, 2);

        // Subtitle Background Color
        int settingBgColor = settings.getInt("SubtitleBackgroundColor");
        // Background and outline color reuse colorEntries from subtitle color, so all three
        // indices point into one list.
        subtitleBackgroundColor.k0 = indexArray(colorEntries);
        subtitleBackgroundColor.V(settingBgColor);
        subtitleBackgroundColor.N(colorEntries[settingBgColor]);
        subtitleBackgroundColor.u = new ColorChoiceListener(this, colorEntries, 0);

        // Subtitle Background Opacity
        int settingBgOpacity = settings.getInt("SubtitleBackgroundOpacity");
        // subtitleBackgroundColor.H depends on background opacity >= 5, matching SubtitleListener
        // kind 1.
        subtitleBackgroundColor.H(settingBgOpacity >= 5);
        subtitleBackgroundOpacity.R(settingBgOpacity, true);
        subtitleBackgroundOpacity.u = new SubtitleListener(this, 1);

        // Subtitle Outline Bold
        int settingOutlineBoldIndex = settings.getInt("SubtitleOutlineBold");
        String[] outlineBoldEntries = getResources()
                .getStringArray(R.array.player_subtitle_outline_arraylist);
        subtitleOutlineBold.k0 = indexArray(outlineBoldEntries);
        subtitleOutlineBold.V(settingOutlineBoldIndex);
        subtitleOutlineBold.N(outlineBoldEntries[settingOutlineBoldIndex]);
        // Outline-bold index 0 passes false for outline color and opacity; any higher index passes
        // true, as in OutlineBoldListener.
        subtitleOutlineColor.H(settingOutlineBoldIndex > 0);
        subtitleOutlineOpacity.H(settingOutlineBoldIndex > 0);
        subtitleOutlineBold.u = new OutlineBoldListener(this, outlineBoldEntries, 0);

        // Subtitle Outline Color
        int settingOutlineColor = settings.getInt("SubtitleOutlineColor");
        subtitleOutlineColor.k0 = indexArray(colorEntries);
        subtitleOutlineColor.V(settingOutlineColor);
        subtitleOutlineColor.N(colorEntries[settingOutlineColor]);
        subtitleOutlineColor.u = new ColorChoiceListener(this, colorEntries, 1);

        // Subtitle Outline Opacity
        int settingOutlineOpacity = settings.getInt("SubtitleOutlineOpacity");
        subtitleOutlineOpacity.R(settingOutlineOpacity, true);
        // subtitleOutlineColor.H is called again here with the opacity test, after the
        // outline-bold call above.
        subtitleOutlineColor.H(settingOutlineOpacity >= 5);
        // Outline bold gets true only when its index is nonzero and opacity is at least 5. For
        // example, index 2 with opacity 3 gives false.
        subtitleOutlineBold.H(settingOutlineBoldIndex != 0 && settingOutlineOpacity >= 5);
        // The listener keeps settingOutlineBoldIndex as read here; a later outline-bold change
        // does not update it.
        subtitleOutlineOpacity.u =
                new OutlineOpacityListener(this, settingOutlineBoldIndex, 0);
    }
}
