// Stand-in for Firebase Realtime Database's Repo: reads the JSON tree from its file on each lookup.
package core;

import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

public class Repo {
    public final String file;

    public Repo(String file) {
        this.file = file;
    }

    // The value at path: a Map, List, String, Double or Boolean, or null where nothing is stored.
    public Object get(NodePath path) throws IOException {
        Object node;
        try (Reader reader = new FileReader(file)) {
            node = new Gson().fromJson(reader, Object.class);
        }
        for (String key : path.keys) {
            // A List gives null for every key here, while Firebase reads array children by the
            // keys "0", "1" and so on.
            node = node instanceof Map ? ((Map) node).get(key) : null;
        }
        return node;
    }
}
