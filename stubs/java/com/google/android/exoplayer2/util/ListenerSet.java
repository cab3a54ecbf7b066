// Stand-in for ExoPlayer's ListenerSet (not served here): plain, keeps listeners and runs queued events on flush.
package com.google.android.exoplayer2.util;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet {
    private final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();
    private final ArrayDeque<Event> queued = new ArrayDeque<>();

    public void add(Object listener) {
        listeners.add(listener);
    }

    /**
     * Ignores the flag, whereas ExoPlayer's collects flags for its iteration-finished event.
     */
    public void queueEvent(int eventFlag, Event event) {
        queued.add(event);
    }

    public void flushEvents() {
        while (!queued.isEmpty()) {
            Event event = queued.poll();
            for (Object listener : listeners) {
                event.b(listener);
            }
        }
    }

    public void release() {
        listeners.clear();
        queued.clear();
    }

    /** ListenerSet.Event; its method as the shrinker left it. */
    public interface Event {
        void b(Object listener);
    }

    /** ListenerSet.IterationFinishedEvent; its method as the shrinker left it. */
    public interface IterationFinishedEvent {
        void i(Object listener, FlagSet flags);
    }
}
