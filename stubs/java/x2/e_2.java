// Stand-in for ExoPlayer's DrmSession (not served here).
package x2;

public interface e_2 {
    void a(h.a_2 eventDispatcher);
}
