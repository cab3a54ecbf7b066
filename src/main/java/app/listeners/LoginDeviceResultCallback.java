/*
 * Performs the second step of device login: it maps the device node to a Device and logs in only
 * when the stored id equals this device's ANDROID_ID, ignoring case. On a match the shared
 * ApiUrlBuilder.devices list gets one Device with the server location, name and password. A
 * player_api login request is then enqueued, with LoginStatusCallback handling the reply and
 * LoginCallback handling errors. A missing device or id, a mismatch or a cancellation resets the
 * login views, while empty credentials show a toast instead.
 */
package app.listeners;

import android.provider.Settings;
import android.view.View;

import com.lorretec.mooda.Activities.LoginActivity;
import com.lorretec.mooda.Models.Device;
import com.lorretec.mooda.R;

import java.util.ArrayList;

import app.media.ApiUrlBuilder;
import app.media.AppConfig;
import com.android.volley.toolbox.JsonObjectRequest;
import database.DatabaseFailure;
import database.ValueListener;
import mapping.ClassMapper;
import nodes.NodeEntry;
import results.Snapshot;

public final class LoginDeviceResultCallback implements ValueListener {
    public final String location;
    public final LoginActivity activity;

    public LoginDeviceResultCallback(final LoginActivity activity, final String location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public final void onCancelled(final DatabaseFailure error) {
        activity.resetLoginViews();
    }

    @Override
    public final void onDataChange(final Snapshot snapshot) {
        final ArrayList devices = ApiUrlBuilder.devices;
        // The shared list is emptied first, so on failure it stays empty and on success it holds
        // exactly one device.
        devices.clear();
        final Device device = ClassMapper.convert(((NodeEntry) snapshot.indexedNode).node.getValue(), Device.class);
        final LoginActivity activity = this.activity;
        if (device != null && device.getId() != null) {
            // Only log in when the stored device matches this one
            if (device.getId().equalsIgnoreCase(Settings.Secure.getString(activity.getContentResolver(), "android_id"))) {
                final String name = device.getName();
                final String password = device.getPassword();
                devices.add(new Device(this.location, name, password));
                final Device saved = (Device) devices.get(0);
                // Built before the emptiness check by plain concatenation without URL encoding,
                // e.g. location L, name a and password b give L +
                // player_api.php?username=a&password=b.
                final String loginUrl = saved.host + "player_api.php?username=" + saved.getName() + "&password=" + saved.getPassword();
                // A null name or password throws NullPointerException here.
                if (!saved.host.isEmpty() && !saved.getName().isEmpty() && !saved.getPassword().isEmpty()) {
                    activity.splashLayout.setVisibility(View.GONE);
                    activity.macLayout.setVisibility(View.GONE);
                    // The splash and MAC screens hide and the progress bar shows while the request
                    // runs.
                    activity.loginProgressBar.setVisibility(View.VISIBLE);
                    activity.requestQueue.enqueue(new JsonObjectRequest(loginUrl, new LoginStatusCallback(activity, saved, 0), new LoginCallback(activity)));
                    return;
                }
                // Unlike the other failures, this path does not reset the login views.
                AppConfig.showToast(activity, R.string.error_edittext_empty);
                return;
            }
        }

        activity.resetLoginViews();
    }
}
