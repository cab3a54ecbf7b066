// Stand-in data for the remote database: writes the JSON tree the remote-database stand-in reads from the file named by -Dmooda.remoteDb.
package localserver;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.media.Codec;
import app.media.Utils;

public final class RemoteDbSeed {
    public static final String APP_VERSION = "1.4";

    /** Tree for this device (MAC from Utils.getMacAddress, its ANDROID_ID) with the app's own version and updates off. */
    public static File write(Context context, LocalServer server, String name, String password) throws IOException {
        return write(server, Utils.getMacAddress(context), Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                name, password, APP_VERSION, false);
    }

    public static File write(LocalServer server, String mac, String androidId, String name, String password) throws IOException {
        return write(server, mac, androidId, name, password, APP_VERSION, false);
    }

    /**
     * Writes the nodes that the code's encoded literals name (the host settings, and the registrations keyed by MAC
     * without colons) to a temporary file, points the mooda.remoteDb property at it and returns it.
     */
    public static File write(LocalServer server, String mac, String androidId, String name, String password,
            String updateVersion, boolean updateStatus) throws IOException {
        JsonObject tools = new JsonObject();
        tools.addProperty("location", server.location());
        tools.addProperty("userAgent", server.userAgent());
        tools.addProperty("updateUrl", server.updateUrl());
        tools.addProperty("updateVersion", updateVersion);
        tools.addProperty("updateStatus", updateStatus);
        JsonObject device = new JsonObject();
        device.addProperty("id", androidId);
        device.addProperty("name", name);
        device.addProperty("password", password);
        JsonObject devices = new JsonObject();
        devices.add(mac.replace(":", ""), device);
        JsonObject tree = new JsonObject();
        tree.add(Codec.decodeRot13Base64("qT9ioUZ"), tools);
        tree.add(Codec.decodeRot13Base64("MTI2nJAypj"), devices);
        File file = File.createTempFile("remote-db", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), new GsonBuilder().disableHtmlEscaping().create().toJson(tree));
        System.setProperty("mooda.remoteDb", file.getPath());
        return file;
    }
}
