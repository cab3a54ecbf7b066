// Stand-in for Firebase Realtime Database's FirebaseDatabase (its second name): getInstance and register(path) = getReference(path).
package app.registry;

public class RemoteRegistry extends database.RemoteRegistry {
    public static RemoteRegistry getInstance() {
        return l7.e_2.a();
    }
}
