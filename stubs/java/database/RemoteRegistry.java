// Stand-in for Firebase Realtime Database's FirebaseDatabase: its store is the JSON file named by the system property mooda.remoteDb.
package database;

import core.NodePath;
import core.Repo;
import core.RepoFactory;

public class RemoteRegistry {
    public Repo repo;
    public final String repoInfo = System.getProperty("mooda.remoteDb");
    public Object config;

    public NodeReference register(String path) {
        synchronized (this) {
            if (repo == null) repo = RepoFactory.create(repoInfo, config);
        }
        return new NodeReference(repo, new NodePath(path));
    }
}
