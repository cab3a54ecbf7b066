// Stand-in for Firebase Auth's GetTokenResult (R8 name).
package i7;

public class k_2 {
    public String a;
}
