// Stand-in for ExoPlayer's ListenerSet types under their renamed names (not served here); s4.m_2 is the set itself.
package playerutil;

public final class ListenerSet {
    /** The same ListenerSet.Event as s4.m_2.a_2, so s4.m_2 can queue it. */
    public interface Event extends s4.m_2.a_2 {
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
