// Stand-in for Firebase's FirebaseNoSignedInUserException (R8 name).
package k8;

public class a_2 extends Exception {
}
