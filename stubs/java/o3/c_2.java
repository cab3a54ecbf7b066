// Stand-in for Firebase installations' CrossProcessLock (R8 name): f acquires, i releases.
package o3;

import android.content.Context;

public class c_2 {
    public static c_2 f(Context context) {
        // No lock is taken here, unlike Firebase, which locks a file in the app's storage.
        return new c_2();
    }

    public void i() {
    }
}
