// Stand-in for Play services' Task implementation (R8 name): born complete; n() hands it to the queued listeners.
package v5;

import java.util.ArrayList;

public class s_2 extends d {
    public final Queue b = new Queue();
    private final boolean successful;

    public s_2(boolean successful) {
        this.successful = successful;
    }

    @Override
    public boolean i() {
        return successful;
    }

    public void n() {
        synchronized (b.entries) {
            for (k_2 entry : b.entries) entry.d(this);
            b.entries.clear();
        }
    }

    public static final class Queue {
        final ArrayList<k_2> entries = new ArrayList<>();

        public void a(k_2 entry) {
            synchronized (entries) {
                entries.add(entry);
            }
        }
    }
}
