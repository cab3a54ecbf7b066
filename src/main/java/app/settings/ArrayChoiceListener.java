/*
 * Stores a list choice from MediaFragment as an int index and shows its label as the summary: kind
 * 0 is audio language, kind 1 subtitle color, and any other kind screen ratio. Returning true lets
 * the preference keep the new value.
 */
package app.settings;

import androidx.preference.Preference;

import java.io.Serializable;

public final class ArrayChoiceListener implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final app.settings.MediaFragment owner;
    public final String[] values;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        // Entry values are the index strings built by MediaFragment.indexArray, so choosing the
        // third label arrives as "2".
        int arg = java.lang.Integer.parseInt(String.valueOf(value));
        switch (kind) {
            case 0:
                owner.settings.putInt(arg, "AudioLanguage");
                owner.audioLanguage.setSummary(values[arg]);
                break;
            case 1:
                owner.settings.putInt(arg, "SubtitleColor");
                owner.subtitleColor.setSummary(values[arg]);
                break;
            default:
                owner.settings.putInt(arg, "ScreenRatioIndex");
                owner.screenRatio.setSummary(values[arg]);
                break;
        }
        return true;
    }

    public ArrayChoiceListener(app.settings.MediaFragment owner, String[] values, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.values = values;
    }
}
