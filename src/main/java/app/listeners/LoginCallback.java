/*
 * Handles the login screen's asynchronous results. onResponse receives a Volley reply,
 * onErrorResponse a Volley failure, and d the completion of a v5.d task. Each path ends by
 * resetting the login views, retrying device sign-in, attaching a LoginDeviceCallback or showing
 * an error on the activity.
 */
package app.listeners;

import android.os.Handler;

import com.lorretec.mooda.Activities.LoginActivity;
import com.lorretec.mooda.R;
import app.media.Codec;

public final class LoginCallback implements
        com.android.volley.Response.Listener,
        v5.a_2,
        com.android.volley.Response.ErrorListener {
    private final LoginActivity activity;

    public LoginCallback(LoginActivity activity) { this.activity = activity; }

    @Override
    public void onResponse(Object response) {
        String str = (String) response;
        LoginActivity activity = this.activity;
        try {
            // parseBoolean yields true only for "true" in any letter case. Any other text,
            // including null, gives false and leads to showFirebaseError.
            boolean validateMACAddress = Boolean.parseBoolean(str);
            if (validateMACAddress) {
                if(activity.getIntent().getBooleanExtra("start", false)) {
                    activity.resetLoginViews();
                } else {
                    // Without the start extra, device sign-in is retried after 500 ms through
                    // UiActionRunnable kind 1, which also shows the splash layout.
                    new Handler().postDelayed(new UiActionRunnable(1, activity), 500);
                }
            } else {
                activity.showFirebaseError();
            }
        } catch (Exception unused) {
            activity.showFirebaseError();
        }
    }

    @Override
    public void d(v5.d task) {
        LoginActivity activity = this.activity;
        // When i() is true, the decoded string goes to b on playServices and a LoginDeviceCallback
        // is attached to the result. Otherwise the login views are reset.
        if (task.i()) {
            l7.e_2 remoteCfg = activity.playServices;
            remoteCfg.b(Codec.decodeRot13Base64("qT9ioUZ")).a(new LoginDeviceCallback(activity));
        } else {
            activity.resetLoginViews();
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Every Volley error, whatever its cause, is reported as the wrong user message.
        LoginActivity activity = this.activity;
        activity.showError(R.string.error_user_wrong, true);
    }
}
