// Stand-in for Play services' bindService-with-executor helper (renamed).
package compat;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

public final class ServiceBinder {
    /**
     * This always calls the executor overload, which needs API 29; Play services' helper falls
     * back to bindService(intent, connection, flags) on older releases.
     */
    public static boolean bindWithExecutor(int flags, Context context, Intent intent, ServiceConnection connection, Executor executor) {
        return context.bindService(intent, flags, executor, connection);
    }
}
