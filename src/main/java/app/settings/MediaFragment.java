/*
 * Builds the media settings screen over a "Media" settings store. onCreatePreferences inflates the
 * XML, opens the store, looks up each preference by key, then for each one shows the stored value
 * with a summary and installs a listener. The listeners are separate classes given this fragment
 * and a kind number; they write changes through the public settings field and update the public
 * preference fields, so those fields must be set before any change event. Enable rules tied to
 * opacity thresholds and the outline bold index are applied here at load and again by the
 * listeners on change.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.preference.ListPreference;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreference;

import app.media.Preferences;

import com.lorretec.mooda.R;

@SuppressLint("Registered")
public final class MediaFragment extends androidx.preference.PreferenceFragment {
    /**
     * Opened in onCreatePreferences; every listener writes through it, so it is null until that
     * method has run.
     */
    public Preferences settings;

    /**
     * Preference widgets looked up by key in onCreatePreferences; the listener classes read and
     * update these fields directly, so renaming or retyping one changes those classes too.
     */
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
     * Returns the positions of array as strings, used as list entry values so that a choice maps
     * to its label's index: three labels give "0", "1", "2". An empty array gives an empty result.
     */
    public final String[] indexArray(String[] array) {
        String[] indices = new String[array.length];
        for (int i = 0; i < array.length; i++) indices[i] = String.valueOf(i);
        return indices;
    }

    /**
     * Inflation comes first because findPreference only finds preferences added from the XML. Each
     * lookup is cast to the type its listener expects, so a key whose XML type differs throws
     * ClassCastException here.
     */
    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_media);

        // Applies the settings style to the hosting activity's theme with force set to true, so
        // its attributes replace ones already set.
        getActivity().getTheme().applyStyle(R.style.SettingsTheme, true);

        // Load settings
        settings = Preferences.open(getActivity(), "Media");

        // Initialize fields
        screenRatio = (ListPreference) findPreference("screen_ratio_switch");
        closedChannel = (SwitchPreference) findPreference("closed_channel_switch");
        bufferSize = (SeekBarPreference) findPreference("buffer_size_switch");
        audioLanguage = (ListPreference) findPreference("player_audio_language_switch");
        subtitleLanguage = (ListPreference) findPreference("player_subtitle_language_switch");
        subtitleFont = (ListPreference) findPreference("player_subtitle_font_switch");
        subtitleBold = (SwitchPreference) findPreference("player_subtitle_bold_switch");
        subtitleSize = (ListPreference) findPreference("player_subtitle_size_switch");
        subtitleColor = (ListPreference) findPreference("player_subtitle_color_switch");
        subtitleOpacity = (SeekBarPreference) findPreference("player_subtitle_opacity_switch");
        subtitleBackgroundColor = (ListPreference) findPreference("player_subtitle_background_color_switch");
        subtitleBackgroundOpacity =
                (SeekBarPreference) findPreference("player_subtitle_background_opacity_switch");
        subtitleOutlineBold = (ListPreference) findPreference("player_subtitle_outline_bold_switch");
        subtitleOutlineColor = (ListPreference) findPreference("player_subtitle_outline_color_switch");
        subtitleOutlineOpacity =
                (SeekBarPreference) findPreference("player_subtitle_outline_opacity_switch");
        subtitleShadow = (SwitchPreference) findPreference("player_subtitle_shadow_switch");
        decoderHardware = (SwitchPreference) findPreference("decoder_hardware_switch");
        decoderHardwareForce = (SwitchPreference) findPreference("decoder_hardware_force_switch");
        videoOpengl = (SwitchPreference) findPreference("video_opengl_switch");
        audioOpensles = (SwitchPreference) findPreference("audio_opensles_switch");
        fastForwardTime = (SeekBarPreference) findPreference("fast_forward_time_switch");
        mediaResume = (SwitchPreference) findPreference("media_resume_switch");
        nextEpisode = (SwitchPreference) findPreference("next_episode_switch");
        nextEpisodeTime = (SeekBarPreference) findPreference("next_episode_time_switch");

        // Apply preferences

        // Audio Language
        int settingAudioLanguage = settings.getInt("AudioLanguage");
        String[] audioEntries = getResources()
                .getStringArray(R.array.tracks_language_arraylist);
        audioLanguage.setEntryValues(indexArray(audioEntries));
        // setValueIndex reads the entry values, so they must be set on the line before; with index
        // strings as entry values, a stored 4 becomes the value "4".
        audioLanguage.setValueIndex(settingAudioLanguage);
        // The stored index must lie within the label array, because the summary indexes it
        // directly.
        audioLanguage.setSummary(audioEntries[settingAudioLanguage]);
        // ArrayChoiceListener kind 0 stores AudioLanguage and refreshes this summary.
        audioLanguage.setOnPreferenceChangeListener(new ArrayChoiceListener(this, audioEntries, 0));

        // Subtitle Language
        int settingSubtitleLanguage = settings.getInt("SubtitleLanguage");
        // Reads the same language array as audio, so both lists share labels and index meaning.
        String[] subEntries = getResources()
                .getStringArray(R.array.tracks_language_arraylist);
        subtitleLanguage.setEntryValues(indexArray(subEntries));
        subtitleLanguage.setValueIndex(settingSubtitleLanguage);
        subtitleLanguage.setSummary(subEntries[settingSubtitleLanguage]);
        // SubtitleChoiceListener kind 1 stores SubtitleLanguage; kind 0 is used for the size list
        // below.
        subtitleLanguage.setOnPreferenceChangeListener(new SubtitleChoiceListener(this, subEntries, 1));

        // Screen Ratio
        int settingRatio = settings.getInt("ScreenRatioIndex");
        String[] ratioEntries = getResources()
                .getStringArray(R.array.vlc_screenratio_arraylist);
        screenRatio.setEntryValues(indexArray(ratioEntries));
        screenRatio.setSummary(ratioEntries[settingRatio]);
        screenRatio.setValueIndex(settingRatio);
        // ArrayChoiceListener with kind 2 falls to its default branch, which stores
        // ScreenRatioIndex.
        screenRatio.setOnPreferenceChangeListener(new ArrayChoiceListener(this, ratioEntries, 2));

        // Buffer Size
        int settingBuffer = settings.getInt("BufferSize");
        bufferSize.setValue(settingBuffer);
        Context ctx = getActivity();
        // A nonzero size is shown through the milliseconds format string, so 500 fills that format
        // with "500"; zero is shown as the bare "0". MediaValueListener kind 3 repeats this rule
        // on change.
        bufferSize
                .setSummary(
                        (settingBuffer != 0) ?
                                String.format(ctx.getString(R.string.settings_buffer_size_ms),
                                        String.valueOf(settingBuffer))
                                :
                                String.valueOf(settingBuffer)
                );
        bufferSize.setOnPreferenceChangeListener(new MediaValueListener(this, 3));

        // Video OpenGL
        boolean settingVideoOpengl = settings.getBoolean("VideoOpenGL");
        videoOpengl.setChecked(settingVideoOpengl);
        videoOpengl.setSummary(settingVideoOpengl ?
                R.string.settings_player_video_opengl_on
                :
                R.string.settings_player_video_opengl_off);
        // MediaToggleListener kind 2 stores VideoOpenGL and switches this summary between the on
        // and off strings.
        videoOpengl.setOnPreferenceChangeListener(new MediaToggleListener(this, 2));

        // Audio OpenSLES
        boolean settingAudioOpensles = settings.getBoolean("AudioOpenSLES");
        audioOpensles.setChecked(settingAudioOpensles);
        audioOpensles.setSummary(settingAudioOpensles ?
                R.string.settings_player_audio_opensles_on
                :
                R.string.settings_player_audio_opensles_off);
        // MediaSummaryListener kind 1 stores AudioOpenSLES and switches this summary.
        audioOpensles.setOnPreferenceChangeListener(new MediaSummaryListener(this, 1));

        // Closed Channel
        boolean closedChannelOn = settings.getBoolean("ClosedChannel");
        closedChannel.setChecked(closedChannelOn);
        closedChannel.setSummary(closedChannelOn ?
                R.string.settings_closed_channel_on
                :
                R.string.settings_closed_channel_off);
        // SubtitleListener with kind 2 takes its default branch, which stores ClosedChannel.
        closedChannel.setOnPreferenceChangeListener(new SubtitleListener(this, 2));

        // Media Resume
        boolean settingResume = settings.getBoolean("MediaResume");
        mediaResume.setChecked(settingResume);
        mediaResume.setSummary(settingResume ?
                R.string.settings_media_resume_on
                :
                R.string.settings_media_resume_off);
        // MediaValueListener kind 4 falls to its default branch and stores MediaResume.
        mediaResume.setOnPreferenceChangeListener(new MediaValueListener(this, 4));

        // Fast Forward Time
        int settingForwardTime = settings.getInt("ForwardTime");
        fastForwardTime.setValue(settingForwardTime);
        // The forward time goes into String.format as an int, while the buffer size above is
        // passed as a string.
        fastForwardTime
                .setSummary(
                        String.format(
                                getString(R.string.settings_fast_forward_time_summary),
                                settingForwardTime)
                );
        // MediaToggleListener kind 3 takes its default branch, which stores ForwardTime and
        // reformats this summary.
        fastForwardTime.setOnPreferenceChangeListener(new MediaToggleListener(this, 3));

        // Hardware Decoder
        boolean useHardware = settings.getBoolean("DecoderHardware");
        decoderHardware.setChecked(useHardware);
        // decoderHardwareForce.setEnabled receives the decoder flag here and again from
        // MediaSummaryListener on change, keeping both paths in step.
        decoderHardwareForce.setEnabled(useHardware);
        decoderHardware.setSummary(useHardware ?
                R.string.settings_player_hardware_decoder
                :
                R.string.settings_player_software_decoder);
        // MediaSummaryListener kind 2 reaches its default branch, which stores DecoderHardware and
        // switches this summary.
        decoderHardware.setOnPreferenceChangeListener(new MediaSummaryListener(this, 2));

        // Hardware Decoder Force
        boolean forceHardware = settings.getBoolean("DecoderHardwareForce");
        decoderHardwareForce.setChecked(forceHardware);
        // MediaValueListener kind 0 only stores DecoderHardwareForce; this switch gets no summary
        // here or on change.
        decoderHardwareForce.setOnPreferenceChangeListener(new MediaValueListener(this, 0));

        // Auto Next Episode
        boolean nextEpisodeAuto = settings.getBoolean("AutoNextEpisode");
        nextEpisode.setChecked(nextEpisodeAuto);
        // nextEpisodeTime.setEnabled gets the auto-next flag, as MediaToggleListener kind 0 does on change.
        nextEpisodeTime.setEnabled(nextEpisodeAuto);
        nextEpisode.setSummary(nextEpisodeAuto ?
                R.string.settings_player_next_episode_on
                :
                R.string.settings_player_next_episode_off);
        // MediaToggleListener kind 0 stores AutoNextEpisode and switches this summary.
        nextEpisode.setOnPreferenceChangeListener(new MediaToggleListener(this, 0));

        // Next Episode Time
        int autoNextTime = settings.getInt("AutoNextEpisodeTime");
        nextEpisodeTime.setValue(autoNextTime);
        // Reuses the fast forward summary format for the next episode time.
        nextEpisodeTime
                .setSummary(
                        String.format(
                                getString(R.string.settings_fast_forward_time_summary),
                                autoNextTime)
                );
        // MediaSummaryListener kind 0 stores AutoNextEpisodeTime and rewrites this summary with
        // the same format.
        nextEpisodeTime.setOnPreferenceChangeListener(new MediaSummaryListener(this, 0));

        // Subtitle Font
        String settingSubFont = settings.getString("SubtitleFont");
        // The font is stored as the list value string itself, not as an index, so the summary
        // shows that raw value and this list gets no index entry values.
        subtitleFont.setValue(settingSubFont);
        subtitleFont.setSummary(settingSubFont);
        // SubtitleListener kind 0 stores the new value's string form under SubtitleFont.
        subtitleFont.setOnPreferenceChangeListener(new SubtitleListener(this, 0));

        // Subtitle Bold
        boolean subtitleBoldOn = settings.getBoolean("SubtitleBold");
        subtitleBold.setChecked(subtitleBoldOn);
        subtitleBold.setSummary(subtitleBoldOn ?
                R.string.settings_player_subtitle_bold_on
                :
                R.string.settings_player_subtitle_bold_off);
        // MediaValueListener kind 1 stores SubtitleBold and switches this summary.
        subtitleBold.setOnPreferenceChangeListener(new MediaValueListener(this, 1));

        // Subtitle Shadow
        boolean subtitleShadowOn = settings.getBoolean("SubtitleShadow");
        subtitleShadow.setChecked(subtitleShadowOn);
        subtitleShadow.setSummary(subtitleShadowOn ?
                R.string.settings_player_subtitle_shadow_on
                :
                R.string.settings_player_subtitle_shadow_off);
        // MediaToggleListener kind 1 stores SubtitleShadow.
        subtitleShadow.setOnPreferenceChangeListener(new MediaToggleListener(this, 1));

        // Subtitle Size
        int settingSubSize = settings.getInt("SubtitleSize");
        String[] subSizeEntries = getResources()
                .getStringArray(R.array.player_subtitle_size_arraylist);
        subtitleSize.setEntryValues(indexArray(subSizeEntries));
        // Size is an index into the size label array and is set after its index entry values, as
        // for the language lists.
        subtitleSize.setValueIndex(settingSubSize);
        subtitleSize.setSummary(subSizeEntries[settingSubSize]);
        // SubtitleChoiceListener kind 0 stores SubtitleSize.
        subtitleSize.setOnPreferenceChangeListener(new SubtitleChoiceListener(this, subSizeEntries, 0));

        // Subtitle Color
        int settingSubColor = settings.getInt("SubtitleColor");
        // colorEntries is reused for the background and outline color lists below, so all three
        // lists share labels and index meaning.
        String[] colorEntries = getResources()
                .getStringArray(R.array.player_subtitle_color_arraylist);
        subtitleColor.setEntryValues(indexArray(colorEntries));
        subtitleColor.setValueIndex(settingSubColor);
        subtitleColor.setSummary(colorEntries[settingSubColor]);
        // ArrayChoiceListener kind 1 stores SubtitleColor.
        subtitleColor.setOnPreferenceChangeListener(new ArrayChoiceListener(this, colorEntries, 1));

        // Subtitle Opacity
        int settingSubOpacity = settings.getInt("SubtitleOpacity");
        // The text styling controls (font, bold, shadow, size, color) are enabled only at opacity
        // 5 or more: 5 enables them and 4 disables them. MediaValueListener kind 2 applies the
        // same test on change.
        subtitleFont.setEnabled(settingSubOpacity >= 5);
        subtitleBold.setEnabled(settingSubOpacity >= 5);
        subtitleShadow.setEnabled(settingSubOpacity >= 5);
        subtitleSize.setEnabled(settingSubOpacity >= 5);
        subtitleColor.setEnabled(settingSubOpacity >= 5);
        // The opacity sliders get no summary; only their value is set.
        subtitleOpacity.setValue(settingSubOpacity);
        subtitleOpacity.setOnPreferenceChangeListener(new MediaValueListener(this, 2));

        // Subtitle Background Color
        int settingBgColor = settings.getInt("SubtitleBackgroundColor");
        subtitleBackgroundColor.setEntryValues(indexArray(colorEntries));
        subtitleBackgroundColor.setValueIndex(settingBgColor);
        subtitleBackgroundColor.setSummary(colorEntries[settingBgColor]);
        // ColorChoiceListener kind 0 stores SubtitleBackgroundColor.
        subtitleBackgroundColor.setOnPreferenceChangeListener(new ColorChoiceListener(this, colorEntries, 0));

        // Subtitle Background Opacity
        int settingBgOpacity = settings.getInt("SubtitleBackgroundOpacity");
        // subtitleBackgroundColor.setEnabled depends on background opacity >= 5, matching SubtitleListener
        // kind 1.
        subtitleBackgroundColor.setEnabled(settingBgOpacity >= 5);
        subtitleBackgroundOpacity.setValue(settingBgOpacity);
        // SubtitleListener kind 1 stores SubtitleBackgroundOpacity on change.
        subtitleBackgroundOpacity.setOnPreferenceChangeListener(new SubtitleListener(this, 1));

        // Subtitle Outline Bold
        int settingOutlineBoldIndex = settings.getInt("SubtitleOutlineBold");
        String[] outlineBoldEntries = getResources()
                .getStringArray(R.array.player_subtitle_outline_arraylist);
        subtitleOutlineBold.setEntryValues(indexArray(outlineBoldEntries));
        subtitleOutlineBold.setValueIndex(settingOutlineBoldIndex);
        subtitleOutlineBold.setSummary(outlineBoldEntries[settingOutlineBoldIndex]);
        // Outline bold index 0 disables outline color and opacity, and any higher index enables
        // them; OutlineBoldListener applies the same rule on change.
        subtitleOutlineColor.setEnabled(settingOutlineBoldIndex > 0);
        subtitleOutlineOpacity.setEnabled(settingOutlineBoldIndex > 0);
        // OutlineBoldListener's preference role casts owner to this fragment and values to the
        // label array, so both must be passed in that order; that role does not read kind 0.
        subtitleOutlineBold.setOnPreferenceChangeListener(new OutlineBoldListener(this, outlineBoldEntries, 0));

        // Subtitle Outline Color
        int settingOutlineColor = settings.getInt("SubtitleOutlineColor");
        // Outline color also reuses the text color labels.
        subtitleOutlineColor.setEntryValues(indexArray(colorEntries));
        subtitleOutlineColor.setValueIndex(settingOutlineColor);
        subtitleOutlineColor.setSummary(colorEntries[settingOutlineColor]);
        // ColorChoiceListener with kind 1 takes its default branch, which stores
        // SubtitleOutlineColor.
        subtitleOutlineColor.setOnPreferenceChangeListener(new ColorChoiceListener(this, colorEntries, 1));

        // Subtitle Outline Opacity
        int settingOutlineOpacity = settings.getInt("SubtitleOutlineOpacity");
        // The enable calls that follow test the local opacity value, not the slider.
        subtitleOutlineOpacity.setValue(settingOutlineOpacity);
        // subtitleOutlineColor.setEnabled is called again here with the opacity test, after the
        // outline-bold call above.
        subtitleOutlineColor.setEnabled(settingOutlineOpacity >= 5);
        // Outline bold gets true when opacity is at least 5, whatever its own index, so index 0
        // (no outline) can be chosen away again. For example, opacity 3 gives false.
        subtitleOutlineBold.setEnabled(settingOutlineOpacity >= 5);
        // The listener is handed settingOutlineBoldIndex as read here; its preference role does not
        // use it.
        subtitleOutlineOpacity.setOnPreferenceChangeListener(
                new OutlineOpacityListener(this, settingOutlineBoldIndex, 0));
    }
}
