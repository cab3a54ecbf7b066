// Stand-in for Firebase Database's token-listener (R8 name): a is its executor, b its callback.
package q7;

import java.util.concurrent.Executor;

public class e_2 implements n0_2.a_2 {
    public Executor a;
    public Object b;

    public void a(String token) {
    }
}
