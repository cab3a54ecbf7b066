package app.settings;

import androidx.preference.Preference;

import java.io.Serializable;

import player.PlayerHost;

import tracks.TrackRenderer;
import tracks.TrackSettings;

/**
 * value is the outline-bold index for the preference role, which does not use it; when kind is 1
 * it is instead the first argument to onValueChanged.
 */
public final class OutlineOpacityListener implements Preference.OnPreferenceChangeListener, events.EventDispatcher.Callback {
    public final int kind;
    public final Object owner;
    public final int value;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        app.settings.MediaFragment frag = (app.settings.MediaFragment) this.owner;
        int opacityValue = (Integer) value;
        frag.settings.putInt(opacityValue, "SubtitleOutlineOpacity");
        frag.subtitleOutlineColor.setEnabled(opacityValue >= 5);
        // Outline bold follows the opacity alone, as MediaFragment sets it.
        frag.subtitleOutlineBold.setEnabled(opacityValue >= 5);
        return true;
    }

    @Override
    public final void invoke(Object player) {
        switch (kind) {
            case 1:
                // With kind 1, owner must be a TrackSettings or the cast throws.
                TrackSettings ts = (TrackSettings) this.owner;
                ((TrackRenderer.TrackListener) player).onValueChanged(this.value, ts.enabled);
                break;
            default:
                ((PlayerHost) player).onCompleted();
                break;
        }

    }

    public OutlineOpacityListener(Object owner, int value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }
}
