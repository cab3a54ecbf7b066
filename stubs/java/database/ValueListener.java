// Stand-in for Firebase Realtime Database's ValueEventListener.
package database;

import results.Snapshot;

public interface ValueListener {
    void onDataChange(Snapshot snapshot);

    void onCancelled(DatabaseFailure error);
}
