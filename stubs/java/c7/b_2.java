// Stand-in for Firebase common's FirebaseApiNotAvailableException (R8 name).
package c7;

public class b_2 extends Exception {
}
