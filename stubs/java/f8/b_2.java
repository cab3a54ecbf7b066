// Stand-in for Firebase installations' FirebaseInstallations (R8 name).
package f8;

import java.util.concurrent.Executor;

public class b_2 {
    public static final Object m = new Object();
    public c7.e_2 a;
    public h8.c_2 c;
    public Executor i;

    public String f(h8.a_2 entry) {
        return null;
    }

    public void i(h8.a_2 entry) {
    }
}
