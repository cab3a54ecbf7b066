/*
 * Bundles several callbacks around a mode and a target. A network error hides the channel profile
 * view in mode 0 and resets the login views in any other mode. A preference click asks the cache
 * settings screen for a confirm dialog. An iteration event forwards flags to a player listener,
 * and an exception is routed to a callback.
 */
package app.listeners;

import android.view.View;

import androidx.preference.Preference;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Activities.LoginActivity;
import com.lorretec.mooda.R;

import app.settings.CacheSettings;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PreferenceCallbackListener implements
        com.android.volley.Response.ErrorListener,
        Preference.OnPreferenceClickListener,
        ListenerSet.IterationFinishedEvent,
        com.google.android.exoplayer2.source.rtsp.b_2.a_2,
        v5.b_2 {
    public final int mode;
    public final Object target;

    public PreferenceCallbackListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        switch (mode) {
            case 0:
                ((ChannelActivity) target).profileView.setVisibility(View.GONE);
                break;
            default:
                LoginActivity loginActivity = (LoginActivity) target;
                loginActivity.resetLoginViews();
                break;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        CacheSettings settingsFragment = (CacheSettings) target;
        // Shows the confirm dialog with the settings_cache_favorites_message text and the code 1.
        settingsFragment.showConfirmDialog(R.string.settings_cache_favorites_message, 1);
        // Returning false reports the click as not handled by this listener.
        return false;
    }

    @Override
    public void i(Object obj, FlagSet flags) {
        ((Player.EventListener) obj).onEvents(new Player.Events(flags));
    }

    @Override
    public void u(Exception exception) {
        q7.n0_2.a_2 callback = (q7.n0_2.a_2) target;
        // An exception of either listed type passes null to the callback's a method. Any other
        // exception's message, which may be null, goes through the callback's executor as a
        // DispatchTask with the code 10.
        boolean expected = exception instanceof c7.b_2 || exception instanceof k8.a_2;
        if (expected) {
            ((q7.e_2) callback).a(null);
        } else {
            String message = exception.getMessage();
            q7.e_2 listener = (q7.e_2) callback;
            listener.a.execute(new DispatchTask(listener.b, message, 10));
        }
    }
}
