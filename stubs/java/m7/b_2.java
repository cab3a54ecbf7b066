// Stand-in for Firebase Database's AndroidAppCheckTokenProvider (R8 name).
package m7;

import java.util.concurrent.atomic.AtomicReference;

public class b_2 {
    public final AtomicReference b = new AtomicReference();
}
