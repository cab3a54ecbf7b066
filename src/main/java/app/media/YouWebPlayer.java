/*
 * A WebView that starts transparent and plays a trailer page; the page reports back through
 * JsInterface. setUrl builds url and playerUrl from the TrailerHost preference. The listener set
 * through setOnYouWebPlayerEventListener receives state changes. JsInterface methods run on the
 * WebView's bridge thread: they store state, position and duration on the player, then post a
 * runnable to the view so that the reaction runs on the main thread.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lorretec.mooda.R;

import app.listeners.ActivityTaskRunnable;
import app.listeners.DelayedActionRunnable;
import app.listeners.UiActionRunnable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The trailer player of the movie info panel: a WebView that loads the trailer page of a video id
 * from the host in the "TrailerHost" setting (General prefs) and learns the page video's state
 * through the "YTWebPlayer" bridge that event_listener.js calls.
 */
@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public class YouWebPlayer extends WebView {
    public final Context context;
    // The same object as context; both hold the constructor argument.
    public final Context activity;
    public String url;
    public String playerUrl;
    public Listener listener;
    // 2 = playing, 4 = ended, -1 = error; times in milliseconds
    public int state;
    public long position;
    public long duration;
    // The page is faded in this long after it finished loading, over fadeDuration
    public long loadDelay = 1000L;
    public long fadeDuration = 700L;

    public YouWebPlayer(Context context) {
        super(context);
        this.context = context;
        this.activity = context;
        getSettings().setJavaScriptEnabled(true);
        // Media may start without a tap, so the trailer can play on its own.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setAlpha(0.0f);
    }

    // The trailer value is a video id: {host}watch?v={id}
    public void setUrl(String videoId) {
        // Falls back to the trailer_host string when the setting is absent. The host must end with
        // a slash, because "watch?v=" is appended straight after it.
        String host = Preferences.open(context, "General").prefs.getString("TrailerHost", context.getString(R.string.trailer_host));
        this.url = this.playerUrl = host + "watch?v=" + videoId;
    }

    public void setOnYouWebPlayerEventListener(Listener listener) {
        this.listener = listener;
    }

    // The text of an asset file, or "" when it can't be read
    public static String readAsset(YouWebPlayer view, String fileName) {
        try (InputStream in = view.getContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4 KB chunks until read returns -1; try-with-resources closes the stream on
            // every path.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded only after the whole file is read, so a multi-byte character
            // split across two chunks stays intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public interface Listener {
        void onStateChanged(int state);
    }

    // Called by the page on the bridge thread; the results are posted to the main thread
    public final class JsInterface {
        public final YouWebPlayer player = YouWebPlayer.this;

        public JsInterface(Context context) {
        }

        @JavascriptInterface
        public void onStateChange(int state) {
            player.state = state;
            // State 4 gets its own runnable; every other state, errors included, takes the same
            // path.
            player.post(state == 4 ? new DelayedActionRunnable(4, this) : new UiActionRunnable(5, this));
        }

        @JavascriptInterface
        public void onTimeUpdate(long position, long duration) {
            player.position = position;
            player.duration = duration;
            player.post(new ActivityTaskRunnable(4, this));
        }
    }
}
