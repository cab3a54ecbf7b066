/*
 * One class implements three callbacks. The Volley listener checks the login answer. The
 * ListenerSet.Event calls one of two AnalyticsListener methods, chosen by mode. The e8.a_2.a_3
 * callback forwards a task to two other callbacks. Both fields are stored as Object and each
 * callback casts them to what it needs, so an instance built for one role throws
 * ClassCastException if it is used for another. On an Active status the login path saves the
 * device, reopens the preference stores and starts loading channels.
 */
package app.listeners;

import com.lorretec.mooda.Activities.LoginActivity;
import com.lorretec.mooda.Models.Device;
import com.lorretec.mooda.R;

import app.data.StreamRepository;
import app.media.ApiUrlBuilder;
import app.media.AppConfig;
import app.media.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * mode is read only by b(); the other callbacks cast activity and device to the type each one
 * needs.
 */
public final class LoginStatusCallback implements com.android.volley.Response.Listener, ListenerSet.Event, e8.a_2.a_3 {

    private final int mode;
    /**
     * Held as Object: it must be a Device for onResponse and an e8.a_2.a_3 for a().
     */
    private final Object device;
    /**
     * Held as Object: it must be a LoginActivity for onResponse and an e8.a_2.a_3 for a().
     */
    private final Object activity;

    public LoginStatusCallback(final Object activity,
                          final Object device, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void a(final e8.b_2 task) {
        // The task is forwarded to activity first, then device, so both must implement this
        // callback.
        final e8.a_2.a_3 callback1 = (e8.a_2.a_3) activity;
        final e8.a_2.a_3 callback2 = (e8.a_2.a_3) device;
        // The activity's callback runs first, so an exception thrown there stops the device's
        // callback from running.
        callback1.a(task);
        callback2.a(task);
    }

    @Override
    public void b(final Object player) {
        // Only mode 1 calls l0(); every other value calls U().
        switch (mode) {
            case 1: {
                ((AnalyticsListener) player).l0();
                break;
            }
            default: {
                ((AnalyticsListener) player).U();
                break;
            }
        }
    }

    @Override
    public void onResponse(final Object response) {
        final LoginActivity self = (LoginActivity) activity;
        final Device device2 = (Device) device;
        final JSONObject response1 = (JSONObject) response;
        try {
            Object user = response1.getJSONObject("user_info");
            final String status = ((JSONObject) user).getString("status");
            // Status is matched ignoring case, and only "Active" goes on to load data.
            if (status.equalsIgnoreCase("Active")) {
                self.saveDeviceProfile(device2);
                ApiUrlBuilder.devices.add(device2);
                // Both stores are reopened on every active login, before the IsCache check,
                // because that check reads settingsPrefs.
                AppConfig.profilePrefs = new Preferences(self, "Profile");
                AppConfig.settingsPrefs = Preferences.open(self, "Cache");
                // Defaults are written only while IsCache reads false.
                if (!AppConfig.settingsPrefs.getBoolean("IsCache")) {
                    // After this block IsCache reads true, because initDefaults sets it, so later
                    // logins keep the stored settings instead of writing the defaults again.
                    AppConfig.initDefaults();
                    AppConfig.initPreferences(self);
                }
                // Channels load last, after the profile, device list and preferences are in place.
                new StreamRepository(self).loadLiveChannels();
            } else if (status.equalsIgnoreCase("Banned")) {
                self.showError(R.string.error_user_banned, false);
            } else if (status.equalsIgnoreCase("Expired")) {
                self.showError(R.string.error_user_expired, false);
            } else if (status.equalsIgnoreCase("Disabled")) {
                self.showError(R.string.error_user_disabled, false);
            } else {
                // Any unrecognised status passes true, unlike the three known states above.
                self.showError(R.string.error_user_finished, true);
            }
        } catch (final JSONException error) {
            // A missing user_info or status lands here rather than in the branches above.
            self.showError(R.string.error_user_wrong, true);
        }
    }
}
