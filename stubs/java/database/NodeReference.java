// Stand-in for Firebase Realtime Database's DatabaseReference: readOnce (a) = addListenerForSingleValueEvent, answered on the main thread.
package database;

import android.os.Handler;
import android.os.Looper;

import core.NodePath;
import core.Repo;
import nodes.NodeEntry;
import results.Snapshot;

public class NodeReference {
    public final Repo repo;
    public final NodePath path;

    public NodeReference(Repo repo, NodePath path) {
        this.repo = repo;
        this.path = path;
    }

    public void readOnce(final ValueListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object value;
            try {
                // The file is read on the main thread inside the posted task; Firebase does its
                // I/O on its own thread and only calls back on the main one.
                value = repo.get(path);
            } catch (Exception e) {
                listener.onCancelled(new DatabaseFailure(String.valueOf(e.getMessage())));
                return;
            }
            listener.onDataChange(new Snapshot(new NodeEntry(path.lastKey(), value)));
        });
    }

    public void a(ValueListener listener) {
        readOnce(listener);
    }
}
