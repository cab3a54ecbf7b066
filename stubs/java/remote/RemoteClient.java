// Stand-in for Firebase Database's PersistentConnection auth callback (renamed).
package remote;

public final class RemoteClient {
    public interface Listener {
        void onError(String message);
    }
}
