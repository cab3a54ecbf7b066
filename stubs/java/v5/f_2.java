// Stand-in for Play services' TaskExecutors (R8 name): a is MAIN_THREAD.
package v5;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class f_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
