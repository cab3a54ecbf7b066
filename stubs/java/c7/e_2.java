// Stand-in for Firebase common's FirebaseApp (R8 name): a is the application context, b() checkNotDeleted.
package c7;

import android.content.Context;

public class e_2 {
    public Context a;

    public void b() {
    }
}
