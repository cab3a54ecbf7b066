// Stand-in for ExoPlayer's DrmSessionEventListener (not served here): plain.
package x2;

public interface h {
    /** DrmSessionEventListener.EventDispatcher */
    class a_2 {
        public void e(Exception error) {
        }
    }
}
