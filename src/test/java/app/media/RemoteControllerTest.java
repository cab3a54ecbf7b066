package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.hardware.input.IInputManager;
import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.AppTestBase;

import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The LAN remote: LoginActivity starts the listener on UDP 4444, which the JVM binds once, so the tests reuse it. */
public class RemoteControllerTest extends AppTestBase {
    private static RemoteController.DiscoveryListener listener() throws InterruptedException {
        for (int i = 0; i < 250; i++, Thread.sleep(20))
            for (Thread t : Thread.getAllStackTraces().keySet())
                if (t instanceof RemoteController.DiscoveryListener && t.isAlive() && ((RemoteController.DiscoveryListener) t).socket != null)
                    return (RemoteController.DiscoveryListener) t;
        throw new AssertionError("UDP 4444 is held outside this JVM");
    }

    private static void send(String message) throws Exception {
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket s = new DatagramSocket()) {
            s.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), 4444));
        }
    }

    /** The device's input service for the test: Robolectric's drops the events Instrumentation injects; this one hands them to the screen in front. */
    private static void injectedKeysReach(Activity front) {
        Object service = Proxy.newProxyInstance(IInputManager.class.getClassLoader(), new Class<?>[] {IInputManager.class}, (proxy, method, args) -> {
            if (!method.getName().startsWith("injectInputEvent")) return ReflectionHelpers.defaultValueForType(method.getReturnType().getName());
            new Handler(Looper.getMainLooper()).post(() -> front.dispatchKeyEvent((KeyEvent) args[0]));
            return true;
        });
        ReflectionHelpers.setField(InputManagerGlobal.getInstance(), "mIm", service);
    }

    @Test
    public void discoveryRequestGetsTheDeviceInfo() throws Exception {
        signIn();
        RemoteController.DiscoveryListener listener = listener();
        listener.lastMessage = "";
        // The reply goes to the asker's ip on port 4444: here that is the listener itself.
        send(new JSONObject().put("ip", "127.0.0.1").put("isRequest", true).toString());
        waitFor(() -> listener.lastMessage.contains("deviceName"));
        JSONObject reply = new JSONObject(listener.lastMessage);
        assertFalse(reply.getBoolean("isRequest"));
        assertEquals(Utils.getLocalIp(), reply.getString("ip"));
        assertEquals("Robolectric", reply.getString("deviceName"));
    }

    @Test
    public void keyCodeReachesTheLiveScreensKeyHandling() throws Exception {
        ChannelActivity live = openLiveTv();
        listener();
        injectedKeysReach(live);
        send(String.valueOf(KeyEvent.KEYCODE_7));
        waitFor(() -> "7".equals(live.topNumber.getText().toString()));
        assertEquals(View.VISIBLE, live.channelNumberView.getVisibility());
    }

    @Test
    public void strayTextIsDroppedAndTheNextKeyCodeStillArrives() throws Exception {
        ChannelActivity live = openLiveTv();
        listener();
        injectedKeysReach(live);
        send("hello");
        send(String.valueOf(KeyEvent.KEYCODE_7));
        waitFor(() -> "7".equals(live.topNumber.getText().toString()));
    }
}
