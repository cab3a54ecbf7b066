// Stand-in for Firebase Realtime Database's IndexedNode: node is the key and the value stored under it.
package nodes;

import java.util.AbstractMap;
import java.util.Map;

public class NodeEntry {
    public final Map.Entry<String, Object> node;

    public NodeEntry(String key, Object value) {
        node = new AbstractMap.SimpleImmutableEntry<>(key, value);
    }
}
