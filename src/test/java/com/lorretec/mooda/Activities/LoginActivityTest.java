/*
 * Covers the registration and sign-in screen against the local test server: the device id it
 * shows, each account status, a wrong password, a device known under another id, the update flow,
 * the help link and start at boot. Server records are written with seed or RemoteDbSeed before the
 * screen opens. The reload button then starts the check, and the test waits for its visible
 * outcome. Each failed check leaves the registration layout showing and starts no activity.
 */
package com.lorretec.mooda.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.lorretec.mooda.AppTestBase;
import com.lorretec.mooda.R;
import com.lorretec.mooda.Receivers.AutoStartReceiver;

import java.io.File;

import app.media.Utils;
import localserver.RemoteDbSeed;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {
    @Test
    public void licenceGateFailsAndReloadSignsInToTheLiveChannels() {
        // The registration screen shows the ANDROID_ID constant of the test base. signIn returns
        // the intent the app then starts, here for the live channels, whose five categories are
        // already loaded with News third.
        assertEquals(ANDROID_ID, openRegistrationScreen().deviceIdText.getText().toString());
        Intent next = signIn();
        assertEquals(ChannelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, ChannelActivity.categories.size());
        assertEquals("News", ChannelActivity.categories.get(2).category_name);
    }

    /** Expired, Banned and Disabled accounts each show their message on the registration screen. */
    @Test
    public void accountStatusesOtherThanActiveShowTheirMessage() throws Exception {
        String[][] cases = {{"expired", "expired1234"}, {"banned", "banned1234"}, {"disabled", "disabled1234"}};
        int[] messages = {R.string.error_user_expired, R.string.error_user_banned, R.string.error_user_disabled};
        // Each case reseeds the server record with that account's name and password and opens a
        // fresh screen, so an error shown for the previous case cannot satisfy the wait.
        for (int i = 0; i < cases.length; i++) {
            seed(cases[i][0], cases[i][1]);
            LoginActivity login = openRegistrationScreen();
            login.reloadButton.performClick();
            waitFor(() -> login.userErrorText.getVisibility() == View.VISIBLE);
            assertEquals(login.getString(messages[i]), login.userErrorText.getText().toString());
            assertEquals(View.VISIBLE, login.macLayout.getVisibility());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }

    @Test
    public void wrongPanelPasswordShowsTheWrongUserMessage() throws Exception {
        seed("demo", "wrong");
        LoginActivity login = openRegistrationScreen();
        login.reloadButton.performClick();
        // Unlike the account statuses, a wrong password is reported by a toast, so the wait is on
        // the latest toast text.
        waitFor(() -> login.getString(R.string.error_user_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void deviceRegisteredUnderAnotherIdStaysOnTheRegistrationScreen() throws Exception {
        // The record pairs this device's MAC address with a different device id. After one idle of
        // the main looper, the progress bar is expected gone and the registration layout still
        // shown.
        RemoteDbSeed.write(server, Utils.getMacAddress(app), "0000aaaa1111bbbb", "demo", "demo1234");
        LoginActivity login = openRegistrationScreen();
        login.reloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, login.macLayout.getVisibility());
        assertEquals(View.GONE, login.loginProgressBar.getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newerVersionShowsTheUpdateScreenThatDownloadsAndInstalls() throws Exception {
        // The extra version and flag arguments seed the record for which the registration layout
        // gives way to the update layout.
        RemoteDbSeed.write(server, Utils.getMacAddress(app), ANDROID_ID, "demo", "demo1234", "1.5", true);
        LoginActivity login = openRegistrationScreen();
        login.reloadButton.performClick();
        waitFor(() -> login.updateLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.macLayout.getVisibility());
        // The storage permissions the download asks for are granted, as a user would.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login.updateButton.performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The install intent points at the downloaded APK through a content URI of the app's
        // provider. The file itself lies in the app's external Downloads folder and is not empty.
        Intent install = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("content://com.lorretec.mooda.provider/download/mooda-update.apk", install.getDataString());
        assertTrue(new File(login.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "mooda-update.apk").length() > 0);
    }

    @Test
    public void helpLinkOpensHelp() {
        LoginActivity login = openRegistrationScreen();
        login.findViewById(R.id.helpLoginText).performClick();
        Intent help = shadowOf(login).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // Building HelpActivity from the started intent checks that the screen can be created from
        // that intent alone.
        Robolectric.buildActivity(HelpActivity.class, help).setup();
    }

    @Test
    public void bootStartsTheLoginScreenOnce() {
        // The static flag is reset because it outlives a single test. The two boot broadcasts must
        // then start LoginActivity exactly once, and the second lookup finds nothing.
        AutoStartReceiver.started = false;
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
