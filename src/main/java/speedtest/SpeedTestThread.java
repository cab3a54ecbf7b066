package speedtest;

import android.content.Context;
import android.location.Location;
import android.preference.PreferenceManager;

import com.lorretec.mooda.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Finds the test server. The list comes from the speed-test host (preference "SpeedTestHost", default
 * R.string.speedtest_host) as {@code <host>speedtest/servers}, answered as [{"name", "country", "url" (upload),
 * "latencyUrl", "downloadUrl", "lat", "lon", ...}], and the client's position as {@code <host>speedtest/client}
 * ({"lat", "lon"}). The server nearest to the client is kept.
 */
public class SpeedTestThread extends Thread {
    private final String host;
    // The chosen server: upload url, latency url, location, download url. Null until found, or when the
    // list could not be had.
    public volatile List<String> hostInfo;
    // Metres from the client to the chosen server.
    public volatile double distance;

    public SpeedTestThread(Context context) {
        String host = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("SpeedTestHost", context.getString(R.string.speedtest_host));
        this.host = host.endsWith("/") ? host : host + "/";
    }

    @Override
    public void run() {
        try {
            JSONArray servers = new JSONArray(new String(fetch(open(host + "speedtest/servers")), StandardCharsets.UTF_8));
            JSONObject client = new JSONObject(new String(fetch(open(host + "speedtest/client")), StandardCharsets.UTF_8));
            JSONObject server = null;
            float[] metres = new float[1];
            for (int i = 0; i < servers.length(); i++) {
                JSONObject candidate = servers.getJSONObject(i);
                Location.distanceBetween(client.getDouble("lat"), client.getDouble("lon"), candidate.getDouble("lat"), candidate.getDouble("lon"), metres);
                if (server == null || metres[0] < distance) {
                    server = candidate;
                    distance = metres[0];
                }
            }
            hostInfo = Arrays.asList(server.getString("url"), server.getString("latencyUrl"),
                    server.getString("name") + ", " + server.getString("country"), server.getString("downloadUrl"));
        } catch (Exception e) {
            // No list, or an empty or unreadable one: no server, and hostInfo stays null
        }
    }

    // A request that gives up after 5 s without a connection or data.
    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        return connection;
    }

    // The whole answer; an error status throws.
    static byte[] fetch(HttpURLConnection connection) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] block = new byte[16384];
            for (int n; (n = in.read(block)) > 0; )
                body.write(block, 0, n);
        }
        return body.toByteArray();
    }
}
