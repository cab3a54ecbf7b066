/*
 * Robolectric tests for the speed-test screen, opened from live TV's main menu, with the host
 * address read from the default shared preferences key SpeedTestHost. One test runs a full
 * measurement against the base class's test server. Others point the host at a loopback
 * ServerSocket that accepts connections but never replies, either to force failures or to count
 * lookups. Clearing the connectivity shadow's active network simulates being offline. The start
 * button is disabled while a run is in progress, so waiting for it to be enabled again marks the
 * end of a run.
 */
package com.lorretec.mooda.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretec.mooda.AppTestBase;
import com.lorretec.mooda.R;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

public class SpeedTestActivityTest extends AppTestBase {
    @Test
    public void startMeasuresPingDownloadAndUploadAgainstTheServer() {
        SpeedTestActivity test = openSpeedTest(server.base());
        List<String> buttonLines = new ArrayList<>();
        // Records every change to the button text, so the test can check the server line shown
        // during the run and the restart text shown after it.
        test.startButton.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) { buttonLines.add(s.toString()); }
        });
        test.startButton.performClick();
        assertFalse(test.startButton.isEnabled());
        waitFor(test.startButton::isEnabled);
        // The server nearest to the client's position (about 424 km away; the other is about 1860 km away).
        assertEquals(2, buttonLines.size());
        // Accepts distances from 420 up to 429.x km, so rounding of the computed distance does not
        // matter.
        assertTrue(buttonLines.get(0), buttonLines.get(0).matches("Server: Hill Town, Stand-in Land \\(42[0-9](\\.[0-9]+)? km\\)"));
        assertEquals(test.getString(R.string.speedtest_button_restarttest), buttonLines.get(1));
        // value removes the unit and parses the rest, so each result must end with its unit and be
        // positive.
        assertTrue(value(test, R.id.pingText, " ms") > 0 && value(test, R.id.downloadText, " Mbps") > 0 && value(test, R.id.uploadText, " Mbps") > 0);
        for (int chart : new int[] {R.id.pingChart, R.id.downloadChart, R.id.uploadChart})
            assertEquals(1, ((LinearLayout) test.findViewById(chart)).getChildCount());
    }

    @Test
    public void offlineStartShowsTheNetworkMessage() {
        SpeedTestActivity test = openSpeedTest(server.base());
        // Null network info is how the shadow reports no connection; start then only shows a toast
        // and leaves the button enabled.
        network().setActiveNetworkInfo(null);
        test.startButton.performClick();
        assertEquals(test.getString(R.string.error_network_message), ShadowToast.getTextOfLatestToast());
        assertTrue(test.startButton.isEnabled());
    }

    /** A host that fails once the test runs: a host error while online, the no-connection message once offline. */
    @Test
    public void failedHostShowsHostErrorOrNoConnection() throws Exception {
        SpeedTestActivity test = failedRun(true);
        assertEquals(test.getString(R.string.speedtest_host_error_message), test.statusText.getText().toString());
        test = failedRun(false);
        assertEquals(test.getString(R.string.speedtest_noconnection_message), ShadowToast.getTextOfLatestToast());
        assertEquals(test.getString(R.string.speedtest_button_restarttest), test.startButton.getText().toString());
    }

    @Test
    public void comingBackToTheScreenLooksTheServerUpOnlyOnce() throws Exception {
        // Port 0 picks a free port; the backlog is 8 and the socket is bound to loopback only.
        try (ServerSocket host = new ServerSocket(0, 8, InetAddress.getLoopbackAddress())) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SpeedTestHost", "http://127.0.0.1:" + host.getLocalPort()).commit();
            ActivityController<SpeedTestActivity> screen = Robolectric.buildActivity(SpeedTestActivity.class).setup();
            // A full stop and restart followed by a pause and resume; neither return may trigger
            // another server lookup.
            screen.pause().stop().restart().start().resume();
            screen.pause().resume();
            // The host takes each lookup and never answers it.
            host.setSoTimeout(2000);
            List<Socket> lookups = new ArrayList<>();
            try {
                for (; ; ) lookups.add(host.accept());
            } catch (SocketTimeoutException e) {
                assertEquals(1, lookups.size());
            } finally {
                // Closes the accepted sockets so none of them outlive the test.
                for (Socket lookup : lookups) lookup.close();
            }
        }
    }

    // Start against a host that accepts connections and never answers; the connection state is set, then the host goes away.
    private SpeedTestActivity failedRun(boolean online) throws Exception {
        SpeedTestActivity test;
        // Leaving this block closes the ServerSocket, so the host goes away while the run is still
        // in progress.
        try (ServerSocket host = new ServerSocket(0, 8, InetAddress.getLoopbackAddress())) {
            test = openSpeedTest("http://127.0.0.1:" + host.getLocalPort());
            test.startButton.performClick();
            // Going offline before the host closes makes the failure show the no-connection
            // message instead of the host error.
            if (!online) network().setActiveNetworkInfo(null);
        }
        // The wait is outside the try block, so the run ends only after the host has closed.
        waitFor(test.startButton::isEnabled);
        return test;
    }

    private ShadowConnectivityManager network() {
        return shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    private SpeedTestActivity openSpeedTest(String host) {
        ChannelActivity live = openLiveTv();
        // commit writes synchronously, so the screen reads this host when it starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SpeedTestHost", host).commit();
        // The menu key opens the main menu; its Speed test entry starts the screen.
        live.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        live.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        live.speedtestMenu.performClick();
        // The intent recorded by the shadow is used to build and set up the started screen.
        return Robolectric.buildActivity(SpeedTestActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
    }

    private static double value(SpeedTestActivity test, int id, String unit) {
        String text = ((TextView) test.findViewById(id)).getText().toString();
        assertTrue(text, text.endsWith(unit));
        // For "12.5 Mbps" with unit " Mbps", the substring is "12.5" and the result is 12.5.
        return Double.parseDouble(text.substring(0, text.length() - unit.length()));
    }
}
