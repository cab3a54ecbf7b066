// Stand-in for Firebase Database's TokenProvider (R8 name); a_2 is its GetTokenCompletionListener.
package q7;

public final class n0_2 {
    public interface a_2 {
    }
}
