/*
 * Acts as MediaFragment's outline bold listener, as an invoke callback that calls a PlayerHost
 * method, and as a script context action. The preference role casts owner to the fragment and
 * values to the label array. The callback role chooses its call by kind. The action role, built by
 * the two-argument constructor with kind 8, passes the stored strings, script and context to
 * OptRuntime. Each role casts the Object fields back to its own types, so using a role with the
 * other constructor fails at those casts.
 */
package app.settings;

import androidx.preference.Preference;

import java.io.Serializable;

import handlers.ValueHandler;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.optimizer.OptRuntime;

import player.PlayerHost;

// One class serves several callback roles; kind selects which one applies.
public final class OutlineBoldListener implements Preference.OnPreferenceChangeListener, events.EventDispatcher.Callback, ValueHandler, ContextAction {
    public final int kind;
    public final Object owner;
    public final Object values;

    public OutlineBoldListener(Object owner, Object values, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.values = values;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        app.settings.MediaFragment owner = (app.settings.MediaFragment) this.owner;
        String[] values = (String[]) this.values;
        int idx = java.lang.Integer.parseInt(String.valueOf(value));
        owner.settings.putInt(idx, "SubtitleOutlineBold");
        owner.subtitleOutlineBold.setSummary(values[idx]);
        // Index 0 disables outline color and opacity, and any higher index enables them, as
        // MediaFragment does at load.
        owner.subtitleOutlineColor.setEnabled(idx > 0);
        owner.subtitleOutlineOpacity.setEnabled(idx > 0);
        return true;
    }

    @Override
    public final void invoke(Object player) {
        // Kinds 1 to 5 each select their own PlayerHost call, and kind 2 makes two calls in order;
        // any other kind, including 0 and 8, calls onReset.
        switch (kind) {
            case 1:
                ((PlayerHost) player).onStarted();
                break;
            case 2:
                ((PlayerHost) player).onPrepared();
                ((PlayerHost) player).onUpdated();
                break;
            case 3:
                ((PlayerHost) player).onRefreshed();
                break;
            case 4:
                ((PlayerHost) player).onStopped();
                break;
            case 5:
                ((PlayerHost) player).onReleased();
                break;
            default:
                ((PlayerHost) player).onReset();
                break;
        }
    }

    public OutlineBoldListener(Script script, String[] values) {
        this.kind = 8;
        this.owner = script;
        this.values = values;
    }

    @Override
    public final Object run(Context context) {
        return OptRuntime.a((String[]) this.values, (Script) this.owner, context);
    }
}
