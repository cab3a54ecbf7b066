/*
 * Sets up the simulated device for every Robolectric test. One LocalServer runs per test class and
 * is shared statically. Before each test the base writes an ANDROID_ID, a package signature read
 * from test-cert.der and a remote-database entry for demo/demo1234. The helpers then walk the real
 * login path: the launcher screen's licence gate refuses, Reload signs in, and the next started
 * intent goes to the caller. All waiting goes through waitFor, which alternates idling the main
 * looper with short sleeps because the app's network answers come from other threads.
 */
package com.lorretec.mooda;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Activities.LoginActivity;

import java.io.File;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import localserver.RemoteDbSeed;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device the app runs on in tests: the local server, a signing certificate, an ANDROID_ID and the remote-database seed. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String ANDROID_ID = "5f3a9c0d2b7e4a61";
    protected static LocalServer server;
    protected Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Static and started once per test class, so all its tests share one server and its state.
        server = LocalServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Set before seeding and before any activity is built, so code that reads the device id or
        // the package signature sees these values.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // The mutable package info is the one the package manager hands out, so replacing its
        // signatures changes what the app reads.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // getResourceAsStream gives null when test-cert.der is not on the test classpath, and
        // readAllBytes then throws.
        try (InputStream in = AppTestBase.class.getResourceAsStream("/test-cert.der")) {
            info.signatures = new Signature[] {new Signature(in.readAllBytes())};
        }
        // Every test starts registered under demo/demo1234, the account whose name and password
        // appear in the stream paths.
        seed("demo", "demo1234");
    }

    /** Registers this device in the remote database for the given panel account. */
    protected File seed(String name, String password) throws Exception {
        return RemoteDbSeed.write(app, server, name, password);
    }

    /** Opens the launcher screen and waits for the licence gate's refusal to show the registration screen. */
    protected LoginActivity openRegistrationScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitForRefusal(login);
        return login;
    }

    /** Waits for what only the gate's refusal does (resetLoginViews): the device id shown and the splash gone. */
    protected static void waitForRefusal(LoginActivity login) {
        waitFor(() -> login.splashLayout.getVisibility() == View.GONE && login.deviceIdText.getText().length() > 0);
    }

    /** Signs in as a user does (Reload on the registration screen) and returns the intent the app starts next. */
    protected Intent signIn() {
        LoginActivity login = openRegistrationScreen();
        login.reloadButton.performClick();
        // peekNextStartedActivity only looks, so the loop can poll; getNextStartedActivity then
        // removes the intent and returns it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** The live-channel screen as the login leaves it, once the account's answer arrived (the menu shows its expiry). */
    protected ChannelActivity openLiveTv() {
        ChannelActivity live = Robolectric.buildActivity(ChannelActivity.class, signIn()).setup().get();
        // userExpiry stays null until the account's answer is in.
        waitFor(() -> live.userExpiry != null);
        return live;
    }

    /** Runs the main looper until the condition holds (the app's network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, 15 s from now; the looper's own clock does not move
        // here.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // The looper is idled before each check, so a condition that queued work can already
            // reach passes in the first round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // The 20 ms pause gives the network threads time to post their answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in time");
    }
}
