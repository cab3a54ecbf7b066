// Stand-in for Firebase Realtime Database's DataSnapshot.
package results;

import nodes.NodeEntry;

public class Snapshot {
    public final NodeEntry indexedNode;

    public Snapshot(NodeEntry indexedNode) {
        this.indexedNode = indexedNode;
    }
}
