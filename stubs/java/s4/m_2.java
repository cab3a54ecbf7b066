// Stand-in for ExoPlayer's ListenerSet (not served here): plain, keeps listeners and runs queued events on flush.
package s4;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public final class m_2 {
    private final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();
    private final ArrayDeque<a_2> queued = new ArrayDeque<>();

    public void add(Object listener) {
        listeners.add(listener);
    }

    public void b(int eventFlag, a_2 event) {
        queued.add(event);
    }

    public void a() {
        while (!queued.isEmpty()) {
            a_2 event = queued.poll();
            for (Object listener : listeners) {
                event.b(listener);
            }
        }
    }

    public void c() {
        listeners.clear();
        queued.clear();
    }

    /** ListenerSet.Event */
    public interface a_2 {
        void b(Object listener);
    }

    /** ListenerSet.IterationFinishedEvent */
    public interface b_2 {
        void i(Object listener, h flags);
    }
}
