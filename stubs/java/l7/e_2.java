// Stand-in for Firebase Realtime Database's FirebaseDatabase (R8 name): a() = getInstance(), b(path) = getReference(path).
package l7;

import database.NodeReference;

public class e_2 extends app.registry.RemoteRegistry {
    public static e_2 a() {
        // Each call builds a new instance, unlike Firebase's getInstance, which returns the same
        // one.
        return new e_2();
    }

    public NodeReference b(String path) {
        return register(path);
    }
}
