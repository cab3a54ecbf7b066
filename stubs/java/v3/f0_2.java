// Stand-in for ExoPlayer's SequenceableLoader (not served here): plain.
package v3;

public interface f0_2 {
    /** SequenceableLoader.Callback */
    interface a_2 {
        void b(Object source);
    }
}
