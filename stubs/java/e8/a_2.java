// Stand-in for Firebase inject's Deferred (R8 name); a_3 is its DeferredHandler.
package e8;

public interface a_2 {
    interface a_3 {
        void a(b_2 provider);
    }
}
