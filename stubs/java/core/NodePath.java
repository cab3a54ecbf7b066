// Stand-in for Firebase Realtime Database's Path: the keys from the root.
package core;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys are strings in a public mutable list, unlike the library's immutable ChildKey path.
 */
public class NodePath {
    public static final NodePath EMPTY = new NodePath("");
    public final List<String> keys = new ArrayList<>();

    public NodePath(String path) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) keys.add(key);
        }
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    public NodePath child(NodePath child) {
        NodePath path = new NodePath("");
        path.keys.addAll(keys);
        path.keys.addAll(child.keys);
        return path;
    }

    public String lastKey() {
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }
}
