/*
 * Handles four MediaFragment preferences by kind: 0 auto next episode, 1 subtitle shadow, 2 OpenGL
 * video, and any other kind the fast forward time. Switch branches cast the value to boolean,
 * store it and choose the on or off summary string; the last branch takes an Integer from the
 * slider and formats it into the time summary. A kind whose cast does not match the preference's
 * value type fails at that cast, so the kind numbers in MediaFragment must stay paired with the
 * right preferences.
 */
package app.settings;

import androidx.preference.Preference;

import com.lorretec.mooda.R;

import java.io.Serializable;

public final class MediaToggleListener implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final app.settings.MediaFragment owner;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        switch (kind) {
            case 0: {
                boolean z = (boolean) value;
                owner.settings.putBoolean("AutoNextEpisode", z);
                // nextEpisodeTime.setEnabled gets the same flag that is stored, matching the load-time call
                // in MediaFragment.
                owner.nextEpisodeTime.setEnabled(z);
                owner.nextEpisode.setSummary(z ?
                        R.string.settings_player_next_episode_on
                        :
                        R.string.settings_player_next_episode_off);
                break;
            }
            case 1: {
                boolean z = (boolean) value;
                owner.settings.putBoolean("SubtitleShadow", z);
                owner.subtitleShadow.setSummary(z ?
                        R.string.settings_player_subtitle_shadow_on
                        :
                        R.string.settings_player_subtitle_shadow_off);
                break;
            }
            case 2: {
                boolean z = (boolean) value;
                owner.settings.putBoolean("VideoOpenGL", z);
                owner.videoOpengl.setSummary(z ?
                        R.string.settings_player_video_opengl_on
                        :
                        R.string.settings_player_video_opengl_off);
                break;
            }
            default: {
                // The slider value is passed to the format as an int, as at load time; 10, for
                // example, fills the summary format with 10.
                int i = (Integer) value;
                owner.settings.putInt(i, "ForwardTime");
                owner.fastForwardTime
                        .setSummary(
                                String
                                        .format(owner.getString(R.string.settings_fast_forward_time_summary),
                                                i)
                        );
                break;
            }
        }
        return true;
    }

    public MediaToggleListener(app.settings.MediaFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
