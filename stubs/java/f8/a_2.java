// Stand-in for a Firebase installations task (R8 name).
package f8;

public class a_2 implements Runnable {
    public a_2(b_2 installations) {
    }

    @Override
    public void run() {
    }
}
