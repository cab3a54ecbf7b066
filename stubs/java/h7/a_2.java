// Stand-in for Firebase App Check's InternalAppCheckTokenProvider (R8 name).
package h7;

public interface a_2 {
}
