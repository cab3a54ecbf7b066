/*
 * Writes one of three MediaFragment settings on change, chosen by kind: 0 the auto next episode
 * time, 1 the OpenSL ES audio switch, and any other kind the hardware decoder switch. Each branch
 * casts the new value to the type its preference emits, an Integer from a slider or a Boolean from
 * a switch, then stores it and refreshes the summary. Attaching a kind to a preference of the
 * other value type therefore fails at the cast.
 */
package app.settings;

import androidx.preference.Preference;

import com.lorretec.mooda.R;

import java.io.Serializable;

public final class MediaSummaryListener implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final app.settings.MediaFragment owner;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        switch (kind) {
            case 0: {
                int i = (Integer) value;
                owner.settings.putInt(i, "AutoNextEpisodeTime");
                owner.nextEpisodeTime
                        .setSummary(
                                String
                                        .format(owner.getString(R.string.settings_fast_forward_time_summary),
                                                i)
                        );
                break;
            }
            case 1: {
                boolean z = (boolean) value;
                owner.settings.putBoolean("AudioOpenSLES", z);
                owner.audioOpensles.setSummary(z ?
                        R.string.settings_player_audio_opensles_on
                        :
                        R.string.settings_player_audio_opensles_off);
                break;
            }
            default: {
                boolean z = (boolean) value;
                owner.settings.putBoolean("DecoderHardware", z);
                owner.decoderHardware.setSummary(z ?
                        R.string.settings_player_hardware_decoder
                        :
                        R.string.settings_player_software_decoder);
                // Only this branch changes another control: the force switch is enabled only while
                // hardware decoding is on.
                owner.decoderHardwareForce.setEnabled(z);
                break;
            }
        }
        return true;
    }

    public MediaSummaryListener(app.settings.MediaFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
