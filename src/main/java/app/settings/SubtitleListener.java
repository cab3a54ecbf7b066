/*
 * Handles three MediaFragment preferences by kind: 0 subtitle font, 1 subtitle background opacity,
 * and any other kind the closed channel switch. The font branch stores the value's string form as
 * is, the opacity branch stores the Integer and sets whether background color is enabled, and the
 * last branch stores a Boolean and switches the summary.
 */
package app.settings;

import androidx.preference.Preference;

import com.lorretec.mooda.R;

import java.io.Serializable;

public final class SubtitleListener implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final app.settings.MediaFragment owner;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        switch (kind) {
            case 0: {
                String str = String.valueOf(value);
                owner.settings.putString("SubtitleFont", str);
                owner.subtitleFont.setSummary(str);
                break;
            }
            case 1: {
                int arg = (Integer) value;
                owner.settings.putInt(arg, "SubtitleBackgroundOpacity");
                // Opacity 5 enables the background color list and 4 disables it.
                owner.subtitleBackgroundColor.setEnabled(arg >= 5);
                break;
            }
            default: {
                boolean bool = (boolean) value;
                owner.settings.putBoolean("ClosedChannel", bool);
                owner.closedChannel
                        .setSummary(bool ?
                                R.string.settings_closed_channel_on
                                :
                                R.string.settings_closed_channel_off);
                break;
            }
        }
        return true;
    }

    public SubtitleListener(app.settings.MediaFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
