/*
 * Stores a subtitle color choice from MediaFragment as an int index and shows the chosen label as
 * the summary; kind 0 targets the background color and any other kind the outline color.
 * MediaFragment passes the same label array it uses for the text color, so an index names the same
 * label in all three lists.
 */
package app.settings;

import androidx.preference.Preference;

import java.io.Serializable;

public final class ColorChoiceListener implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final app.settings.MediaFragment owner;
    public final String[] values;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        int itemIndex = java.lang.Integer.parseInt(String.valueOf(value));
        switch (kind) {
            case 0:
                owner.settings.putInt(itemIndex, "SubtitleBackgroundColor");
                owner.subtitleBackgroundColor.setSummary(values[itemIndex]);
                break;
            default:
                owner.settings.putInt(itemIndex, "SubtitleOutlineColor");
                owner.subtitleOutlineColor.setSummary(values[itemIndex]);
                break;
        }
        return true;
    }

    public ColorChoiceListener(app.settings.MediaFragment owner, String[] values, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.values = values;
    }
}
