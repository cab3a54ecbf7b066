// Stand-in for Firebase App Check's AppCheckTokenResult (R8 name): a() is the token.
package g7;

public abstract class a_2 {
    public abstract String a();
}
