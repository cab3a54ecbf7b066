// Stand-in for Firebase Database's AndroidAuthTokenProvider (R8 name).
package m7;

import java.util.concurrent.atomic.AtomicReference;

public class d {
    public final AtomicReference b = new AtomicReference();
}
