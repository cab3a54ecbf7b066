/*
 * Runs the startup and login screen, switching between the splash, device, update, history and
 * error areas. onCreate binds these areas and creates the request queue, URL, signature, update
 * and Firebase helpers. With a network present it enqueues a startup request whose response goes
 * to LoginCallback and whose failure goes to PreferenceCallbackListener; without one it shows the
 * network error. signInWithDevice derives two credentials from the MAC address and this package's
 * signing certificate, and LoginCallback also receives that Firebase task's completion.
 * saveDeviceProfile stores per-user media settings, and showError, showFirebaseError and
 * resetLoginViews decide which area is visible.
 */
package com.lorretec.mooda.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.a_2;

import b5.a1_2;
import b5.y0_2;

import com.lorretec.mooda.Models.Device;
import com.lorretec.mooda.R;
import com.lorretec.mooda.Receivers.AutoStartReceiver;
import com.google.android.gms.internal.firebase_auth_api.qf;
import com.google.android.gms.internal.firebase_auth_api.sf;
import com.google.android.gms.internal.firebase_auth_api.we;
import com.google.firebase.auth.FirebaseAuth;

import app.data.RequestManager;
import app.listeners.ActionClickListener;
import app.listeners.LoginCallback;
import app.listeners.PreferenceCallbackListener;
import app.listeners.UpdateClickListener;
import app.media.ApiUrlBuilder;
import app.media.ApkUpdater;
import app.media.AppConfig;
import app.media.Codec;
import app.media.Preferences;
import app.media.RemoteController;
import app.media.Utils;
import com.android.volley.toolbox.StringRequest;


import i7.g0_2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.WeakHashMap;

import l7.e_2;


import v5.f_2;
import v5.k_2;
import v5.r_2;

public class LoginActivity extends Activity {
    /**
     * Reset value for the saved category and channel indexes.
     */
    public static final int ZERO = 0;
    public Preferences profilePrefs, mediaPrefs;
    public ApkUpdater apkUpdater;
    public Codec signatureHelper;
    public RequestManager requestQueue;
    public e_2 playServices;
    public FirebaseAuth firebaseAuth;
    public ApiUrlBuilder urlBuilder;

    public ProgressBar loginProgressBar;
    public TextView userInfoText, userErrorText, macAddressText, deviceIdText, versionText;
    public FrameLayout splashLayout;
    public View updateLayout, macLayout, errorFirebaseLayout, historyLayout;
    public Button updateButton, reloadButton;
    /**
     * saveDeviceProfile reads entry 0, so this must hold at least one device before that call.
     */
    public final ArrayList<Device.Tools> deviceList = new ArrayList<>();

    static {
        // Runs once when the class loads and turns on AppCompat's process-wide support for vector
        // drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase.createConfigurationContext(AppConfig.createLocaleConfiguration(newBase)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        AutoStartReceiver.started = false;
        splashLayout = findViewById(R.id.splashLayout);
        errorFirebaseLayout = findViewById(R.id.errorFirebaseLayout);
        loginProgressBar = findViewById(R.id.loginProgressBar);
        loginProgressBar.setVisibility(View.GONE);
        userInfoText = findViewById(R.id.userInfoText);
        userErrorText = findViewById(R.id.userErrorText);
        macLayout = findViewById(R.id.macLayout);
        macAddressText = findViewById(R.id.macAddressText);
        deviceIdText = findViewById(R.id.deviceIdText);
        updateLayout = findViewById(R.id.updateLayout);
        versionText = findViewById(R.id.versionText);
        updateButton = findViewById(R.id.updateButton);
        reloadButton = findViewById(R.id.reloadButton);
        reloadButton.setOnClickListener(new UpdateClickListener(this, 0));
        TextView backupView = findViewById(R.id.backupHistoryText);
        TextView restoreView = findViewById(R.id.restoreHistoryText);
        TextView cleanView = findViewById(R.id.cleanHistoryText);
        historyLayout = findViewById(R.id.historyLayout);
        ListView historyListView = findViewById(R.id.historyListView);
        TextView helpView = findViewById(R.id.helpLoginText);
        helpView.setOnClickListener(new ActionClickListener(0, this));

        reloadButton.requestFocus();

        playServices = e_2.a();
        firebaseAuth = FirebaseAuth.getInstance();
        requestQueue = RequestManager.getInstance(this);
        urlBuilder = new ApiUrlBuilder(this);
        signatureHelper = new Codec(this);
        apkUpdater = new ApkUpdater(this);
        new RemoteController(this);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks only that some network is active, not that it can reach anything. With none, the
        // network error goes to the error text rather than a toast.
        boolean isConnected = connectivityManager.getActiveNetworkInfo() != null;
        if (isConnected) {
            // The host is stored encoded and decoded by Codec.decodeRot13Base64 at runtime before
            // the https scheme is prepended.
            String url = "https://".concat(Codec.decodeRot13Base64("rUElMJ1yqULgLzI0LF5znKWyLzSmMJyiYzAioF9cp01io2EuYzcmo24"));
            requestQueue.enqueue(new StringRequest(url, new LoginCallback(this), new PreferenceCallbackListener(1, this)));
        } else {
            showError(R.string.error_network_message, false);
        }
    }

    // Shows a general error, as a toast or in the error text
    public final void showError(int resId, boolean useToast) {
        // Resets the areas first, so the MAC and device id are refreshed and the splash, update,
        // history and progress views are hidden. With useToast, the info text stays visible and
        // the message appears as a toast; otherwise the error text shows it in place.
        resetLoginViews();
        if (useToast) {
            userInfoText.setVisibility(View.VISIBLE);
            userErrorText.setVisibility(View.GONE);
            AppConfig.showToast(this, resId);
        } else {
            userInfoText.setVisibility(View.GONE);
            userErrorText.setVisibility(View.VISIBLE);
            userErrorText.setText(resId);
        }
    }

    /**
     * Unlike showError it skips resetLoginViews, so the MAC area is hidden too and the Firebase
     * error layout is the only area left visible.
     */
    public final void showFirebaseError(){
        splashLayout.setVisibility(View.GONE);
        macLayout.setVisibility(View.GONE);
        loginProgressBar.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        updateLayout.setVisibility(View.GONE);
        errorFirebaseLayout.setVisibility(View.VISIBLE);
    }

    // Restores areas and views visibility
    public final void resetLoginViews() {
        macLayout.setVisibility(View.VISIBLE);
        // The MAC and ANDROID_ID are read again on every call, so the shown values are current
        // whenever the views are reset.
        macAddressText.setText(Utils.getMacAddress(this));
        deviceIdText.setText(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        updateLayout.setVisibility(View.GONE);
        loginProgressBar.setVisibility(View.GONE);
        splashLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
    }

    // Signs-in into Firebase with device information
    public final void signInWithDevice() {
        // Get MAC from device and converts from XX:XX:XX:XX:XX:XX to XXXXXXXXXXXX
        String mac_string = Utils.getMacAddress(this).replace(":", "");

        // The first credential is the colon-free MAC followed by a suffix decoded at runtime.
        String _str = mac_string + Codec.decodeRot13Base64("DT1io2EuYzAioD");
        // Encoded indexes into the digest parts; the loop below decodes each one and parses it as
        // an int.
        String[] partIndexes = {"Zj", "Aj", "BD"};
        Context context = signatureHelper.context;
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String signatureDigest = null;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES. Only the first signature is used, parsed
            // as an X.509 certificate whose SHA-1 digest is formatted by Codec.toMacString.
            byte[] signatureBytes = packageManager.getPackageInfo(packageName, 64).signatures[0].toByteArray();
            ByteArrayInputStream certificateStream = new ByteArrayInputStream(signatureBytes);
            Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X509")
                    .generateCertificate(certificateStream);
            signatureDigest = Codec.toMacString(MessageDigest.getInstance("SHA1").digest(certificate.getEncoded()));
        } catch (Exception ignored) {
        }
        // Pick three parts of the signing certificate digest
        String[] digestParts = signatureDigest.split(Codec.decodeRot13Base64("Bt"));
        StringBuilder _d_str = new StringBuilder("");
        // Appends three parts in the order given by partIndexes, so both which parts are chosen
        // and their order shape the result.
        for (int i = 0; i < 3; i++) {
            _d_str.append(digestParts[Integer.parseInt(Codec.decodeRot13Base64(partIndexes[i]))]);
        }
        // Base64.DEFAULT ends its output with a newline, which trim removes; this string is the
        // second credential.
        String _d = new String(Base64.encode(_d_str.toString().getBytes(), Base64.DEFAULT)).trim();

        // Sign in with Firebase
        FirebaseAuth auth = firebaseAuth;
        c5.o_2.e(_str);
        c5.o_2.e(_d);
        sf authApi = auth.e;
        c7.e_2 app = auth.a;
        String authId = auth.i;
        g0_2 resultHandler = new g0_2(auth);
        // The request carries both derived strings plus authId read from the auth instance, and is
        // bound to the app object and the result handler before it is submitted.
        qf signInRequest = new we(1, _str, _d, authId);
        signInRequest.d(app);
        signInRequest.e = resultHandler;
        v5.s_2 task = authApi.a(signInRequest);
        // The same listener class that handles the startup response receives this task's
        // completion.
        LoginCallback completeListener = new LoginCallback(this);
        k_2 listenerEntry = new k_2<>(f_2.a, completeListener);
        task.b.a(listenerEntry);
        // Tie the listener to this activity's lifecycle fragment
        b5.f_2 lifecycleHolder;
        // Both branches follow the same pattern. They reuse a holder cached in a WeakHashMap keyed
        // by the activity; otherwise they look it up by tag, create and add one if it is absent
        // (or, here, if its B flag is set; in the other branch, if it is being removed). They then
        // cache it under a WeakReference, so the map does not keep the activity alive.
        if ((Object) this instanceof androidx.fragment.app.q) {
            androidx.fragment.app.q fragmentActivity = (androidx.fragment.app.q) (Object) this;
            WeakHashMap supportFragments = a1_2.k0;
            Reference reference = (WeakReference) supportFragments.get(fragmentActivity);
            if (reference == null || (lifecycleHolder = (a1_2) reference.get()) == null) {
                a1_2 supportFragment;
                try {
                    supportFragment = (a1_2) fragmentActivity.x.a.u.E("SupportLifecycleFragmentImpl");
                    lifecycleHolder = supportFragment;
                } catch (ClassCastException e) {
                    // A fragment under this tag but of another type is reported as
                    // IllegalStateException rather than replaced.
                    throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                            e);
                }
                if (lifecycleHolder == null || supportFragment.B) {
                    supportFragment = new a1_2();
                    lifecycleHolder = supportFragment;
                    a0_2 fragmentManager = fragmentActivity.x.a.u;
                    a_2 transaction = new a_2(fragmentManager);
                    transaction.e(0, supportFragment, "SupportLifecycleFragmentImpl", 1);
                    transaction.d(true);
                }
                supportFragments.put(fragmentActivity, new WeakReference<>(lifecycleHolder));
            }
        } else {
            WeakHashMap fragments = y0_2.t;
            Reference reference = (WeakReference) fragments.get(this);
            if (reference == null || (lifecycleHolder = (y0_2) reference.get()) == null) {
                y0_2 lifecycleFragment;
                try {
                    lifecycleFragment = (y0_2) getFragmentManager().findFragmentByTag("LifecycleFragmentImpl");
                } catch (ClassCastException e) {
                    throw new IllegalStateException("Fragment with tag LifecycleFragmentImpl is not a LifecycleFragmentImpl",
                            e);
                }
                if (lifecycleFragment == null || lifecycleFragment.isRemoving()) {
                    lifecycleFragment = new y0_2();
                    // commitAllowingStateLoss lets the add go through even after the activity's
                    // state has been saved.
                    getFragmentManager().beginTransaction().add(lifecycleFragment, "LifecycleFragmentImpl").commitAllowingStateLoss();
                }
                lifecycleHolder = lifecycleFragment;
                fragments.put(this, new WeakReference<>(lifecycleHolder));
            }
        }
        // Looks up an r_2 already stored on the holder under this tag and creates one only when
        // none is found, so repeated sign-ins add to the same list.
        r_2 stopCallback = (r_2) lifecycleHolder.b(r_2.class, "TaskOnStopCallback");
        if (stopCallback == null) {
            stopCallback = new r_2(lifecycleHolder);
        }
        // The weak reference lets the listener entry be collected, and the lock on the list
        // serializes concurrent additions.
        synchronized (stopCallback.r) {
            stopCallback.r.add(new WeakReference(listenerEntry));
        }
        task.n();
    }

    // Saves an user device profile and media preferences
    public final void saveDeviceProfile(Device device) {
        // Profile holds the last username, and the media file is named after the device; for
        // example, a device named tv1 uses tv1_Media.
        profilePrefs = Preferences.open(this, "Profile");
        String oldUsername = profilePrefs.getString("Username");
        String mediaPreferences = device.getName() + "_Media";
        mediaPrefs = new Preferences(this, mediaPreferences);
        // The user agent is written on every call, even when the user has not changed.
        mediaPrefs.putString("UserAgent", deviceList.get(0).userAgent);
        // The comparison ignores case, so switching from TV1 to tv1 keeps the saved indexes and
        // the default preferences file.
        if (!oldUsername.equalsIgnoreCase(device.getName())) {
            profilePrefs.putString("Username", device.getName());
            // The arguments are value then key, so this stores 0 under CategoryIndex.
            mediaPrefs.putInt(ZERO, "CategoryIndex");
            mediaPrefs.putInt(ZERO, "ChannelIndex");
            // Resolves to shared_prefs in the app's data directory, the parent of getFilesDir(),
            // and deletes the default preferences file there when the user changes.
            File defaultPrefsFile = new File(getFilesDir().getParentFile(), "shared_prefs/com.lorretec.mooda_preferences.xml");
            defaultPrefsFile.delete();
        }
    }

    @Override
    public final void onBackPressed() {
        // While history is shown, back returns to the login area instead of leaving the screen.
        if (historyLayout.getVisibility() == View.VISIBLE) {
            resetLoginViews();
        } else super.onBackPressed();
    }
}
