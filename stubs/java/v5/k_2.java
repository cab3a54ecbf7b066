// Stand-in for Play services' completion-listener entry (R8 name): runs the listener on its executor.
package v5;

import java.util.concurrent.Executor;

public class k_2<T> {
    private final Executor executor;
    private final a_2 listener;

    public k_2(Executor executor, a_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void d(final d task) {
        executor.execute(() -> listener.d(task));
    }
}
