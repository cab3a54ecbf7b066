/*
 * Handles five MediaFragment preferences by kind: 0 forced hardware decoding, 1 subtitle bold, 2
 * subtitle opacity, 3 buffer size, and any other kind media resume. Each branch stores the new
 * value under its key, then updates either a summary or, for opacity, the enabled state of the
 * text styling controls; kind 0 only stores. Each branch casts the value to Boolean or Integer, so
 * each kind must be attached to a preference of matching type.
 */
package app.settings;

import androidx.preference.Preference;

import com.lorretec.mooda.R;

import java.io.Serializable;

public final class MediaValueListener implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final app.settings.MediaFragment owner;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        switch (kind) {
            case 0: {
                boolean bool = (boolean) value;
                owner.settings.putBoolean("DecoderHardwareForce", bool);
                break;
            }
            case 1: {
                boolean bool = (boolean) value;
                owner.settings.putBoolean("SubtitleBold", bool);
                owner.subtitleBold
                        .setSummary(bool ?
                                R.string.settings_player_subtitle_bold_on
                                :
                                R.string.settings_player_subtitle_bold_off);
                break;
            }
            case 2: {
                int arg = (Integer) value;
                owner.settings.putInt(arg, "SubtitleOpacity");
                // Opacity 5 or more enables font, bold, shadow, size and color, and 4 or less
                // disables them, the same threshold MediaFragment uses at load.
                owner.subtitleFont.setEnabled(arg >= 5);
                owner.subtitleBold.setEnabled(arg >= 5);
                owner.subtitleShadow.setEnabled(arg >= 5);
                owner.subtitleSize.setEnabled(arg >= 5);
                owner.subtitleColor.setEnabled(arg >= 5);
                break;
            }
            case 3: {
                int arg = (Integer) value;
                owner.settings.putInt(arg, "BufferSize");
                // Zero is shown as "0" without the milliseconds format; 250 is shown through the
                // format with "250" passed as a string.
                owner.bufferSize
                        .setSummary(
                                (arg != 0) ?
                                        String.format(owner.getActivity()
                                                .getString(R.string.settings_buffer_size_ms),
                                                String.valueOf(arg))
                                        :
                                        String.valueOf(arg)
                        );
                break;
            }
            default: {
                boolean bool = (boolean) value;
                owner.settings.putBoolean("MediaResume", bool);
                owner.mediaResume.setSummary(bool ?
                        R.string.settings_media_resume_on
                        :
                        R.string.settings_media_resume_off);
                break;
            }
        }
        return true;
    }

    public MediaValueListener(app.settings.MediaFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
