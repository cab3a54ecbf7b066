// Stand-in for ExoPlayer's ListenerSet event types under their renamed names (not served here); the set itself is
// com.google.android.exoplayer2.util.ListenerSet.
package playerutil;

import com.google.android.exoplayer2.util.FlagSet;

public final class ListenerSet {
    /** The same ListenerSet.Event as the set's own, so the set can queue it. */
    public interface Event extends com.google.android.exoplayer2.util.ListenerSet.Event {
        void invoke(Object listener);

        @Override
        default void b(Object listener) {
            invoke(listener);
        }
    }

    public interface IterationFinishedEvent {
        void onIterationFinished(Object listener, FlagSet flags);
    }
}
