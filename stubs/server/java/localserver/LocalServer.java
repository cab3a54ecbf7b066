// Stand-in for the app's IPTV panel and its image, stream, update, speed-test and trailer hosts, computing every answer from stubs/server/data.
package localserver;

/*
 * LocalServer.start(0) binds 127.0.0.1 on a free port; port(), location() ("127.0.0.1:port"), base() ("http://127.0.0.1:port/").
 * Data directory: system property mooda.serverData, default stubs/server/data. Clock: System.currentTimeMillis().
 * All requests are GET (or HEAD) except speedtest/upload (POST). {b} below is base().
 *
 *  player_api.php?username=&password=[&action=…]  Xtream-style panel. Wrong credentials, or an action
 *      asked by an account that is not Active, answer {"user_info":{"auth":0}}. Actions: get_live_streams, get_vod_streams,
 *      get_series (category_id absent or 0 = all; unknown = []), get_live_categories, get_vod_categories,
 *      get_series_categories, get_vod_info&vod_id=, get_series_info&series_id=, get_simple_data_table&stream_id=.
 *  xmltv.php?username=&password=              XMLTV of now-1 day .. now+1 day; channel id = epg_channel_id, display-name = name,
 *      <icon src="{b}images/{stream_icon}.png"></icon>; programme start/stop with the server zone's offset.
 *  live|movie|series/{u}/{p}/{id}.{ext}       small media body (MPEG-TS: PAT, PMT naming H.264 and AAC, null packets)
 *      for a known id and its extension (live: ts only), 404 otherwise; a movie or episode sends header X-Content-Duration: its duration_secs.
 *  timeshift/{u}/{p}/{minutes}/{yyyy-MM-dd:HH-mm}/{id}.ts   catch-up of a tv_archive channel, start inside its archive;
 *      X-Content-Duration: minutes * 60.
 *  images/{name}.png                          16x16 solid PNG, colour from the name.
 *  update/{updateFile}                        small zip standing in for the update APK.
 *  speedtest/servers    [{"id":1,"name":"…","country":"…","sponsor":"…","lat":"41.01","lon":"28.97","host":"127.0.0.1:port",
 *                        "url":"{b}speedtest/upload","latencyUrl":"{b}speedtest/latency","downloadUrl":"{b}speedtest/download"}]
 *  speedtest/client     {"lat":"…","lon":"…"}: the asking client's position.
 *  speedtest/latency    text/plain: the server clock in ms.
 *  speedtest/download?size=N   N bytes of application/octet-stream (0..32 MiB, default 1 MiB).
 *  POST speedtest/upload       text/plain: the number of bytes received.
 *  watch?v=ID           text/html trailer page for the youtube_trailer ids of the VOD and series data (404 otherwise): a
 *                        <video src="{b}trailer/ID/18.mp4"> and a <script type="application/json"> holding {"videoId":"ID",
 *                        "title":"<name> Trailer","author":"Mooda","lengthSeconds":"30","formats":[{"itag":18,"quality":"360p",
 *                        "mimeType":"video/mp4","url":"{b}trailer/ID/18.mp4"},{"itag":22,…}]}.
 *  trailer/{ID}/{itag}.mp4     small media body for a known id and itag.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LocalServer {
    static final long DAY = 86400;
    static final int MAX_DOWNLOAD = 32 << 20;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonArray accounts;
    final JsonObject live, vod, series, extra;
    final HttpServer http;
    final ExecutorService pool;

    public static LocalServer start(int port) throws IOException {
        return new LocalServer(new File(System.getProperty("mooda.serverData", "stubs/server/data")), port);
    }

    LocalServer(File dir, int port) throws IOException {
        accounts = read(dir, "accounts.json").getAsJsonArray();
        live = read(dir, "live.json").getAsJsonObject();
        vod = read(dir, "vod.json").getAsJsonObject();
        series = read(dir, "series.json").getAsJsonObject();
        extra = read(dir, "extra.json").getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String location() {
        return http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    public String base() {
        return "http://" + location() + "/";
    }

    public String userAgent() {
        return extra.get("userAgent").getAsString();
    }

    public String updateUrl() {
        return base() + "update/" + extra.get("updateFile").getAsString();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    static JsonElement read(File dir, String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(dir, name).toPath()));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String[] seg = path.substring(1).split("/");
            if (ex.getRequestMethod().equals("POST") != path.equals("/speedtest/upload")) {
                send(ex, 405, "text/plain", new byte[0]);
                return;
            }
            switch (seg[0]) {
                case "player_api.php": playerApi(ex, q); break;
                case "xmltv.php": xmltv(ex, q); break;
                case "live": case "movie": case "series": case "timeshift": media(ex, seg); break;
                case "images": image(ex, seg); break;
                case "update": update(ex, seg); break;
                case "speedtest": speedtest(ex, seg, q); break;
                case "watch": watch(ex, q.get("v")); break;
                case "trailer": trailer(ex, seg); break;
                default: send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    void json(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    // ---- accounts

    JsonObject account(String user, String pass) {
        for (JsonElement e : accounts) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("username").getAsString().equals(user) && a.get("password").getAsString().equals(pass)) return a;
        }
        return null;
    }

    static String status(JsonObject a) {
        if (a.get("banned").getAsBoolean()) return "Banned";
        if (!a.get("enabled").getAsBoolean()) return "Disabled";
        JsonElement exp = a.get("exp_date");
        return !exp.isJsonNull() && exp.getAsLong() < now() ? "Expired" : "Active";
    }

    boolean active(String user, String pass) {
        JsonObject a = account(user, pass);
        return a != null && status(a).equals("Active");
    }

    static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "null" : e.getAsString();
    }

    JsonObject userInfo(JsonObject a) {
        JsonObject u = new JsonObject();
        u.addProperty("username", a.get("username").getAsString());
        u.addProperty("password", a.get("password").getAsString());
        u.addProperty("message", extra.get("message").getAsString());
        u.addProperty("auth", 1);
        u.addProperty("status", status(a));
        u.addProperty("exp_date", text(a.get("exp_date")));
        u.addProperty("is_trial", a.get("is_trial").getAsBoolean() ? "1" : "0");
        // active_cons is only the stored figure: opening streams here never changes it, and media
        // requests are never limited by max_connections, unlike a panel that counts live
        // connections.
        u.addProperty("active_cons", text(a.get("active_cons")));
        u.addProperty("created_at", text(a.get("created_at")));
        u.addProperty("max_connections", text(a.get("max_connections")));
        JsonArray formats = new JsonArray();
        formats.add("ts");
        u.add("allowed_output_formats", formats);
        return u;
    }

    JsonObject serverInfo() {
        JsonObject s = new JsonObject();
        s.addProperty("url", http.getAddress().getAddress().getHostAddress());
        s.addProperty("port", String.valueOf(port()));
        s.addProperty("https_port", "");
        s.addProperty("server_protocol", "http");
        s.addProperty("rtmp_port", "");
        s.addProperty("timezone", extra.get("timezone").getAsString());
        s.addProperty("timestamp_now", now());
        s.addProperty("time_now", format("yyyy-MM-dd HH:mm:ss", now()));
        return s;
    }

    String format(String pattern, long epoch) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone(extra.get("timezone").getAsString()));
        return f.format(new Date(epoch * 1000));
    }

    // ---- player_api.php

    void playerApi(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject a = account(q.get("username"), q.get("password"));
        String action = q.getOrDefault("action", "");
        if (a == null || !action.isEmpty() && !status(a).equals("Active")) {
            JsonObject fail = new JsonObject(), u = new JsonObject();
            u.addProperty("auth", 0);
            fail.add("user_info", u);
            json(ex, fail);
            return;
        }
        String cat = q.getOrDefault("category_id", "0");
        switch (action) {
            case "": {
                JsonObject r = new JsonObject();
                r.add("user_info", userInfo(a));
                r.add("server_info", serverInfo());
                json(ex, r);
                break;
            }
            case "get_live_categories": json(ex, live.get("categories")); break;
            case "get_vod_categories": json(ex, vod.get("categories")); break;
            case "get_series_categories": json(ex, series.get("categories")); break;
            case "get_live_streams": json(ex, rows(live.getAsJsonArray("streams"), cat, null, "programmes")); break;
            case "get_vod_streams": json(ex, rows(vod.getAsJsonArray("streams"), cat, "movie", "info")); break;
            case "get_series": json(ex, rows(series.getAsJsonArray("series"), cat, null, "seasons", "video")); break;
            case "get_vod_info": json(ex, vodInfo(find(vod.getAsJsonArray("streams"), "stream_id", q.get("vod_id")))); break;
            case "get_series_info": json(ex, seriesInfo(find(series.getAsJsonArray("series"), "series_id", q.get("series_id")))); break;
            case "get_simple_data_table": json(ex, listings(find(live.getAsJsonArray("streams"), "stream_id", q.get("stream_id")))); break;
            default: json(ex, new JsonArray());
        }
    }

    static JsonObject find(JsonArray items, String key, String id) {
        for (JsonElement e : items)
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    String image(String name) {
        return name.isEmpty() ? "" : base() + "images/" + name + ".png";
    }

    JsonArray images(JsonArray names) {
        JsonArray urls = new JsonArray();
        for (JsonElement e : names) urls.add(image(e.getAsString()));
        return urls;
    }

    // A list row: the data item without its internal parts, with num, image URLs and the 5-based rating added.
    JsonObject row(JsonObject item, int num, String streamType, String... drop) {
        JsonObject o = item.deepCopy();
        for (String d : drop) o.remove(d);
        o.addProperty("num", num);
        if (streamType != null) o.addProperty("stream_type", streamType);
        for (String k : new String[]{"stream_icon", "cover"})
            if (o.has(k)) o.addProperty(k, image(o.get(k).getAsString()));
        if (o.has("backdrop_path")) o.add("backdrop_path", images(o.getAsJsonArray("backdrop_path")));
        if (o.has("rating")) o.addProperty("rating_5based", Math.round(Float.parseFloat(o.get("rating").getAsString()) * 5) / 10.0);
        return o;
    }

    JsonArray rows(JsonArray items, String cat, String streamType, String... drop) {
        JsonArray out = new JsonArray();
        int num = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            num++;
            if (cat.isEmpty() || cat.equals("0") || item.get("category_id").getAsString().equals(cat))
                out.add(row(item, num, streamType, drop));
        }
        return out;
    }

    static String duration(long secs) {
        return String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
    }

    JsonObject vodInfo(JsonObject m) {
        JsonObject r = new JsonObject();
        if (m == null) {
            r.add("info", new JsonArray());
            r.add("movie_data", new JsonArray());
            return r;
        }
        JsonObject info = m.getAsJsonObject("info").deepCopy();
        info.addProperty("name", m.get("name").getAsString());
        info.addProperty("movie_image", image(m.get("stream_icon").getAsString()));
        info.add("backdrop_path", images(info.getAsJsonArray("backdrop_path")));
        info.addProperty("duration", duration(info.get("duration_secs").getAsLong()));
        info.addProperty("rating", m.get("rating").getAsString());
        r.add("info", info);
        JsonObject data = new JsonObject();
        for (String k : new String[]{"stream_id", "name", "added", "category_id", "container_extension"}) data.add(k, m.get(k));
        r.add("movie_data", data);
        return r;
    }

    JsonObject seriesInfo(JsonObject s) {
        JsonObject r = new JsonObject();
        if (s == null) {
            r.add("seasons", new JsonArray());
            r.add("info", new JsonArray());
            r.add("episodes", new JsonArray());
            return r;
        }
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        for (Map.Entry<String, JsonElement> season : s.getAsJsonObject("seasons").entrySet()) {
            JsonArray eps = new JsonArray();
            int n = 0;
            for (JsonElement e : season.getValue().getAsJsonArray()) {
                JsonObject stored = e.getAsJsonObject(), ep = new JsonObject(), info = new JsonObject();
                ep.add("id", stored.get("id"));
                ep.addProperty("episode_num", ++n);
                ep.add("title", stored.get("title"));
                ep.add("container_extension", stored.get("container_extension"));
                ep.addProperty("season", Integer.parseInt(season.getKey()));
                info.addProperty("movie_image", image(s.get("cover").getAsString()));
                info.add("plot", stored.get("plot"));
                info.add("releasedate", stored.get("releasedate"));
                info.add("duration_secs", stored.get("duration_secs"));
                info.addProperty("duration", duration(stored.get("duration_secs").getAsLong()));
                info.add("video", s.get("video"));
                ep.add("info", info);
                eps.add(ep);
            }
            JsonObject sn = new JsonObject();
            sn.addProperty("season_number", Integer.parseInt(season.getKey()));
            sn.addProperty("name", "Season " + season.getKey());
            sn.addProperty("episode_count", n);
            sn.addProperty("cover", image(s.get("cover").getAsString()));
            seasons.add(sn);
            episodes.add(season.getKey(), eps);
        }
        r.add("seasons", seasons);
        JsonObject info = row(s, 0, null, "seasons", "video");
        info.remove("num");
        r.add("info", info);
        r.add("episodes", episodes);
        return r;
    }

    // ---- programmes: each channel's list repeats from midnight (UTC) four days back, so now and next always exist.

    static List<Object[]> programmes(JsonObject ch, long from, long to) {
        List<Object[]> out = new ArrayList<>();
        JsonArray ps = ch.getAsJsonArray("programmes");
        if (ps == null || ps.size() == 0) return out;
        long start = now() / DAY * DAY - 4 * DAY;
        for (int i = 0; start < to; i++) {
            JsonObject p = ps.get(i % ps.size()).getAsJsonObject();
            long end = start + p.get("minutes").getAsLong() * 60;
            if (end > from) out.add(new Object[]{start, end, p});
            start = end;
        }
        return out;
    }

    JsonObject listings(JsonObject ch) {
        JsonArray list = new JsonArray();
        if (ch != null) {
            long now = now(), keep = now - ch.get("tv_archive_duration").getAsLong() * DAY;
            boolean archive = ch.get("tv_archive").getAsInt() != 0;
            for (Object[] p : programmes(ch, now - Math.max(1, ch.get("tv_archive_duration").getAsLong()) * DAY, now + DAY)) {
                long start = (Long) p[0], stop = (Long) p[1];
                JsonObject programme = (JsonObject) p[2], listing = new JsonObject();
                listing.addProperty("id", ch.get("stream_id").getAsString() + start / 60);
                listing.addProperty("epg_id", ch.get("stream_id").getAsString());
                listing.addProperty("title", b64(programme.get("title").getAsString()));
                listing.addProperty("lang", "en");
                listing.addProperty("start", format("yyyy-MM-dd HH:mm:ss", start));
                listing.addProperty("end", format("yyyy-MM-dd HH:mm:ss", stop));
                listing.addProperty("description", b64(programme.get("desc").getAsString()));
                listing.addProperty("channel_id", ch.get("epg_channel_id").getAsString());
                listing.addProperty("start_timestamp", String.valueOf(start));
                listing.addProperty("stop_timestamp", String.valueOf(stop));
                listing.addProperty("now_playing", start <= now && now < stop ? 1 : 0);
                listing.addProperty("has_archive", archive && stop <= now && start >= keep ? 1 : 0);
                list.add(listing);
            }
        }
        JsonObject r = new JsonObject();
        r.add("epg_listings", list);
        return r;
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    void xmltv(HttpExchange ex, Map<String, String> q) throws IOException {
        if (!active(q.get("username"), q.get("password"))) {
            send(ex, 401, "text/plain", new byte[0]);
            return;
        }
        StringBuilder channels = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"mooda-local\">\n");
        StringBuilder progs = new StringBuilder();
        String timePattern = "yyyyMMddHHmmss Z";
        for (JsonElement e : live.getAsJsonArray("streams")) {
            JsonObject ch = e.getAsJsonObject();
            String id = xml(ch.get("epg_channel_id").getAsString());
            if (id.isEmpty()) continue;
            channels.append("<channel id=\"").append(id).append("\"><display-name>").append(xml(ch.get("name").getAsString()))
                    .append("</display-name><icon src=\"").append(xml(image(ch.get("stream_icon").getAsString()))).append("\"></icon></channel>\n");
            for (Object[] p : programmes(ch, now() - DAY, now() + DAY)) {
                JsonObject programme = (JsonObject) p[2];
                progs.append("<programme start=\"").append(format(timePattern, (Long) p[0])).append("\" stop=\"").append(format(timePattern, (Long) p[1]))
                        .append("\" channel=\"").append(id).append("\"><title>").append(xml(programme.get("title").getAsString()))
                        .append("</title><desc>").append(xml(programme.get("desc").getAsString())).append("</desc><category>")
                        .append(xml(programme.get("category").getAsString())).append("</category></programme>\n");
            }
        }
        send(ex, 200, "application/xml; charset=utf-8", channels.append(progs).append("</tv>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- media, images, update

    // A PAT (program 1 -> PMT on PID 0x1000), a PMT (H.264 on PID 0x100, AAC on PID 0x101), then null packets.
    static byte[] mediaBody() {
        // Every live, catch-up, movie, episode and trailer answer is these same 16 packets, 188 *
        // 16 = 3008 bytes with no audio or video payload, whatever the id or the duration it
        // advertises; a real host sends the media itself.
        byte[] b = new byte[188 * 16];
        java.util.Arrays.fill(b, (byte) 0xFF);
        for (int i = 0; i < b.length; i += 188) {
            b[i] = 0x47;
            b[i + 1] = 0x1F;
            b[i + 3] = 0x10;
        }
        psi(b, 0, 0, new int[] {0x00, 0xB0, 13, 0, 1, 0xC1, 0, 0, 0, 1, 0xF0, 0x00});
        psi(b, 188, 0x1000, new int[] {0x02, 0xB0, 23, 0, 1, 0xC1, 0, 0, 0xE1, 0x00, 0xF0, 0,
                0x1B, 0xE1, 0x00, 0xF0, 0, 0x0F, 0xE1, 0x01, 0xF0, 0});
        return b;
    }

    // One PSI section in the packet at offset p on the given PID, with its CRC-32/MPEG-2.
    static void psi(byte[] b, int p, int pid, int[] section) {
        b[p + 1] = (byte) (0x40 | pid >> 8);
        b[p + 2] = (byte) pid;
        b[p + 4] = 0;
        int crc = -1;
        for (int i = 0; i < section.length; i++) {
            b[p + 5 + i] = (byte) section[i];
            crc ^= section[i] << 24;
            for (int k = 0; k < 8; k++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        for (int k = 0; k < 4; k++) b[p + 5 + section.length + k] = (byte) (crc >>> 24 - 8 * k);
    }

    void media(HttpExchange ex, String[] seg) throws IOException {
        boolean timeshift = seg[0].equals("timeshift");
        int dot = seg[seg.length - 1].lastIndexOf('.');
        if (seg.length != (timeshift ? 6 : 4) || dot < 0 || !active(seg[1], seg[2])) {
            send(ex, seg.length == (timeshift ? 6 : 4) ? 403 : 404, "text/plain", new byte[0]);
            return;
        }
        String id = seg[seg.length - 1].substring(0, dot), ext = seg[seg.length - 1].substring(dot + 1);
        boolean known = false;
        long secs = 0;
        if (seg[0].equals("live")) known = find(live.getAsJsonArray("streams"), "stream_id", id) != null && ext.equals("ts");
        else if (seg[0].equals("movie")) {
            JsonObject m = find(vod.getAsJsonArray("streams"), "stream_id", id);
            known = m != null && m.get("container_extension").getAsString().equals(ext);
            if (known) secs = m.getAsJsonObject("info").get("duration_secs").getAsLong();
        } else if (seg[0].equals("series")) {
            for (JsonElement s : series.getAsJsonArray("series"))
                for (Map.Entry<String, JsonElement> season : s.getAsJsonObject().getAsJsonObject("seasons").entrySet()) {
                    JsonObject ep = find(season.getValue().getAsJsonArray(), "id", id);
                    if (ep != null && ep.get("container_extension").getAsString().equals(ext)) {
                        known = true;
                        secs = ep.get("duration_secs").getAsLong();
                    }
                }
        } else {
            JsonObject ch = find(live.getAsJsonArray("streams"), "stream_id", id);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd:HH-mm");
            f.setTimeZone(TimeZone.getTimeZone(extra.get("timezone").getAsString()));
            try {
                long start = f.parse(seg[4]).getTime() / 1000, now = now();
                // A day of slack either side for a client in another time zone.
                known = ch != null && ch.get("tv_archive").getAsInt() != 0 && ext.equals("ts") && Integer.parseInt(seg[3]) > 0
                        && start <= now + DAY && start >= now - (ch.get("tv_archive_duration").getAsLong() + 1) * DAY;
                secs = Integer.parseInt(seg[3]) * 60L;
            } catch (Exception e) {
                known = false;
            }
        }
        if (known && secs > 0) ex.getResponseHeaders().set("X-Content-Duration", String.valueOf(secs));
        // A .mkv or .mp4 request also gets these MPEG-TS bytes, only labelled video/x-matroska or
        // video/mp4, while a real host answers in the container that the extension names.
        if (known) send(ex, 200, ext.equals("ts") ? "video/mp2t" : ext.equals("mkv") ? "video/x-matroska" : "video/" + ext, mediaBody());
        else send(ex, 404, "text/plain", new byte[0]);
    }

    void image(HttpExchange ex, String[] seg) throws IOException {
        String name = seg.length == 2 ? seg[1] : "";
        if (!name.matches("[A-Za-z0-9_.-]+\\.png")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, "image/png", png(0x404040 | name.hashCode() & 0xBFBFBF));
    }

    static byte[] png(int rgb) throws IOException {
        int w = 16, line = 1 + 3 * w;
        byte[] raw = new byte[w * line];
        for (int i = 0; i < w * w; i++) {
            int o = i / w * line + 1 + 3 * (i % w);
            raw[o] = (byte) (rgb >> 16);
            raw[o + 1] = (byte) (rgb >> 8);
            raw[o + 2] = (byte) rgb;
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(deflated)) {
            deflater.write(raw);
        }
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", deflated.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    void update(HttpExchange ex, String[] seg) throws IOException {
        if (seg.length != 2 || !seg[1].equals(extra.get("updateFile").getAsString())) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            zip.putNextEntry(new ZipEntry("stand-in.txt"));
            zip.write(("Stand-in update package " + seg[1] + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // The body is a zip holding one text entry, with no manifest or code, though the content
        // type labels it as an Android package.
        send(ex, 200, "application/vnd.android.package-archive", zipBytes.toByteArray());
    }

    // ---- speed test and trailer hosts

    void speedtest(HttpExchange ex, String[] seg, Map<String, String> q) throws IOException {
        String what = seg.length == 2 ? seg[1] : "";
        switch (what) {
            case "servers": {
                JsonArray list = new JsonArray();
                for (JsonElement e : extra.getAsJsonArray("speedtestServers")) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    // Every listed server, whatever its name, country or coordinates, is this one
                    // loopback host, so latency, download and upload all measure the local machine
                    // rather than a remote server.
                    s.addProperty("host", location());
                    s.addProperty("url", base() + "speedtest/upload");
                    s.addProperty("latencyUrl", base() + "speedtest/latency");
                    s.addProperty("downloadUrl", base() + "speedtest/download");
                    list.add(s);
                }
                json(ex, list);
                break;
            }
            case "client":
                // The same configured position goes to every client; nothing in the answer depends
                // on who asks.
                json(ex, extra.getAsJsonObject("speedtestClient"));
                break;
            case "latency":
                send(ex, 200, "text/plain", String.valueOf(System.currentTimeMillis()).getBytes(StandardCharsets.US_ASCII));
                break;
            case "download": {
                long size;
                try {
                    size = Long.parseLong(q.getOrDefault("size", String.valueOf(1 << 20)));
                } catch (NumberFormatException e) {
                    size = -1;
                }
                if (size < 0 || size > MAX_DOWNLOAD) {
                    send(ex, 400, "text/plain", new byte[0]);
                    break;
                }
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, size == 0 ? -1 : size);
                OutputStream out = ex.getResponseBody();
                byte[] block = new byte[65536];
                for (long left = size; left > 0; left -= block.length) out.write(block, 0, (int) Math.min(left, block.length));
                break;
            }
            case "upload": {
                long count = 0;
                byte[] block = new byte[65536];
                InputStream in = ex.getRequestBody();
                for (int n; (n = in.read(block)) > 0; ) count += n;
                send(ex, 200, "text/plain", String.valueOf(count).getBytes(StandardCharsets.US_ASCII));
                break;
            }
            default:
                send(ex, 404, "text/plain", new byte[0]);
        }
    }

    // The VOD or series item whose youtube_trailer is this id.
    JsonObject trailerOwner(String id) {
        if (id == null || id.isEmpty()) return null;
        for (JsonElement e : vod.getAsJsonArray("streams"))
            if (e.getAsJsonObject().getAsJsonObject("info").get("youtube_trailer").getAsString().equals(id)) return e.getAsJsonObject();
        for (JsonElement e : series.getAsJsonArray("series"))
            if (e.getAsJsonObject().get("youtube_trailer").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    void watch(HttpExchange ex, String id) throws IOException {
        JsonObject owner = trailerOwner(id);
        if (owner == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        JsonObject r = new JsonObject();
        r.addProperty("videoId", id);
        r.addProperty("title", owner.get("name").getAsString() + " Trailer");
        r.addProperty("author", "Mooda");
        // Every trailer reports 30 seconds and the same author, whatever its owner's data; a real
        // page gives each video's own length.
        r.addProperty("lengthSeconds", "30");
        JsonArray formats = new JsonArray();
        for (JsonElement e : extra.getAsJsonArray("trailerFormats")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("url", base() + "trailer/" + id + "/" + f.get("itag").getAsInt() + ".mp4");
            formats.add(f);
        }
        r.add("formats", formats);
        // The JSON inside the page escapes <, > and & (Gson's default), so no "</script>" can end it early
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><script type=\"application/json\">" + new Gson().toJson(r)
                + "</script></head>\n<body><video src=\"" + formats.get(0).getAsJsonObject().get("url").getAsString()
                + "\" autoplay playsinline></video></body></html>\n";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    void trailer(HttpExchange ex, String[] seg) throws IOException {
        boolean known = false;
        if (seg.length == 3 && trailerOwner(seg[1]) != null)
            for (JsonElement e : extra.getAsJsonArray("trailerFormats"))
                known |= seg[2].equals(e.getAsJsonObject().get("itag").getAsInt() + ".mp4");
        if (known) send(ex, 200, "video/mp4", mediaBody());
        else send(ex, 404, "text/plain", new byte[0]);
    }
}
