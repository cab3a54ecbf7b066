// Stand-in for Firebase Auth's InternalAuthProvider (R8 name).
package j7;

public interface b_2 {
}
