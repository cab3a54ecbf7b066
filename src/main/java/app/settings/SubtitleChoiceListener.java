/*
 * Stores a subtitle list choice from MediaFragment as an int index and shows its label: kind 0
 * targets subtitle size and any other kind subtitle language. values must be the label array that
 * list was built from, or the summary shows the wrong label or indexes past the end.
 */
package app.settings;

import androidx.preference.Preference;

import java.io.Serializable;

public final class SubtitleChoiceListener implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final app.settings.MediaFragment owner;
    public final String[] values;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        int arg = java.lang.Integer.parseInt(String.valueOf(value));
        switch (kind) {
            case 0:
                owner.settings.putInt(arg, "SubtitleSize");
                owner.subtitleSize.setSummary(values[arg]);
                break;
            default:
                owner.settings.putInt(arg, "SubtitleLanguage");
                owner.subtitleLanguage.setSummary(values[arg]);
                break;
        }
        return true;
    }

    public SubtitleChoiceListener(app.settings.MediaFragment owner, String[] values, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.values = values;
    }
}
