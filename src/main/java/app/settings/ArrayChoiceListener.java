package app.settings;

import androidx.preference.Preference;

import java.io.Serializable;

/**
 * Shared by three MediaFragment list preferences: kind 0 is audio language, 1 subtitle color, and
 * any other kind screen ratio.
 */
public final class ArrayChoiceListener implements Preference.d {
    public final int kind;
    public final app.settings.MediaFragment owner;
    public final String[] values;

    @Override
    public final void a(Serializable value) {
        // value is a stringified index and must be a valid position in values, or the lookup
        // throws.
        int arg = java.lang.Integer.parseInt(String.valueOf(value));
        switch (kind) {
            case 0:
                owner.settings.putInt(arg, "AudioLanguage");
                owner.audioLanguage.N(values[arg]);
                break;
            case 1:
                owner.settings.putInt(arg, "SubtitleColor");
                owner.subtitleColor.N(values[arg]);
                break;
            default:
                owner.settings.putInt(arg, "ScreenRatioIndex");
                owner.screenRatio.N(values[arg]);
                break;
        }
    }

    public ArrayChoiceListener(app.settings.MediaFragment owner, String[] values, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.values = values;
    }
}
