// Stand-in for ExoPlayer's ListenerSet under a third renamed name (not served here): its holder and event types.
package observers;

import java.util.HashSet;
import java.util.Set;

public class ListenerGroup {
    public static class Holder {
        public Object listener;
        public boolean released;
        public boolean flushPending;
        public final Set<Integer> flags = new HashSet<>();
    }

    public interface Event {
        void invoke(Object listener);
    }
}
