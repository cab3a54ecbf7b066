// Stand-in for the YouTube extractor library the app bundles under its own package: it reads a trailer's stream formats from its watch page.
package com.lorretec.mooda.YouAPI;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.lorretec.mooda.R;

import app.media.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Resolves a trailer id to its stream files keyed by itag. The video's page is fetched from the trailer
 * host (the "TrailerHost" setting of the General prefs, as the web trailer player uses it) as
 * {@code <host>watch?v=<id>}, an HTML page whose {@code <script type="application/json">} element holds
 * {"title": "...", "formats": [{"itag": 18, "url": "..."}, ...]}. The request runs on a background thread
 * and onExtractionComplete is called on the main thread, with null files when the page could not be had.
 */
public abstract class YouTubeExtractor {
    private final Context context;
    private volatile boolean cancelled;
    private Thread worker;

    public YouTubeExtractor(Context context) {
        this.context = context;
    }

    public abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    public void extract(final String videoId) {
        final String host = Preferences.open(context, "General").prefs.getString("TrailerHost", context.getString(R.string.trailer_host));
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                SparseArray<YtFile> files = null;
                VideoMeta meta = null;
                try {
                    JSONObject page = new JSONObject(pageData(fetch(host + "watch?v=" + URLEncoder.encode(videoId, "UTF-8"))));
                    JSONArray formats = page.getJSONArray("formats");
                    files = new SparseArray<YtFile>();
                    for (int i = 0; i < formats.length(); i++) {
                        JSONObject format = formats.getJSONObject(i);
                        files.put(format.getInt("itag"), new YtFile(format.getString("url")));
                    }
                    meta = new VideoMeta(page.optString("title"));
                } catch (Exception e) {
                    // No page, or not one that can be read: no files
                    files = null;
                }
                final SparseArray<YtFile> ytFiles = files;
                final VideoMeta videoMeta = meta;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onExtractionComplete(ytFiles, videoMeta);
                    }
                });
            }
        });
        worker.start();
    }

    /**
     * The worker never reads the flag, so onExtractionComplete still runs after a cancel, whereas
     * the library is built on AsyncTask and skips its completion once cancelled.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        if (mayInterruptIfRunning && worker != null) {
            worker.interrupt();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    // The text of the page's <script type="application/json"> element
    private static String pageData(String html) throws IOException {
        int tag = html.indexOf("<script type=\"application/json\"");
        int start = tag < 0 ? -1 : html.indexOf('>', tag) + 1;
        int end = start <= 0 ? -1 : html.indexOf("</script>", start);
        if (end < 0) {
            throw new IOException("No formats in the page");
        }
        return html.substring(start, end);
    }

    private static String fetch(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
