/*
 * Binds and unbinds Android services, keeping one shared map of the connections it has bound so a
 * later unbind can find them. Bind requests to a package flagged as stopped are refused before any
 * bind is tried. Connections of type UntrackedServiceConnection skip the map on both the bind and
 * the unbind path. A tracked connection stays in the map only while its bind succeeded; a failed
 * or throwing bind removes it again. Unbinding removes the entry even when the platform call
 * throws.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import common.Guards;
import common.UntrackedServiceConnection;
import compat.ServiceBinder;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import wrappers.PackageWrappers;

public final class ConnectionTracker {

    /**
     * Guards only the lazy creation of the shared instance.
     */
    public static final Object LOCK = new Object();

    /**
     * Volatile, so a thread that sees it non-null outside the lock also sees a fully built
     * tracker.
     */
    @Nullable
    public static volatile ConnectionTracker instance;
    /**
     * Each tracked connection is stored with itself as the value, so a key and its value are the
     * same object.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();


    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * null check is repeated inside so two racing threads build only one tracker.
     */
    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }

        ConnectionTracker tracker = instance;
        Guards.checkNotNull(tracker);
        return tracker;
    }

    /**
     * Uses the context's class name as the caller name, which only appears in the
     * duplicate-binding warning. No executor is given, so this always goes through
     * Context.bindService.
     */
    @ResultIgnorabilityUnspecified
    public final boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
        String callerName = context.getClass().getName();
        return bindWithTracking(context, callerName, intent, connection, flags, null);
    }

    /**
     * For a tracked connection, the object stored in the map is the one unbound. The finally block
     * drops the map entry even if unbinding throws. Any other connection is unbound directly. In
     * both cases the listed exceptions are swallowed, so unbinding something that is not bound
     * fails quietly.
     */
    public final void unbind(Context context, ServiceConnection connection) {
        if (!(connection instanceof UntrackedServiceConnection)) {
            ConcurrentHashMap connections = this.connections;
            if (connections.containsKey(connection)) {
                try {
                    ServiceConnection tracked = (ServiceConnection) connections.get(connection);
                    try {
                        context.unbindService(tracked);
                    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                    }
                } finally {
                    connections.remove(connection);
                }
                return;
            }
        }

        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
        }
    }

    /**
     * Returns true only when the platform reports the bind succeeded; a stopped target package
     * gives false without binding.
     */
    public final boolean bindWithTracking(Context context, String callerName, Intent intent, ServiceConnection connection, int flags, @Nullable Executor executor) {
        ComponentName component = intent.getComponent();
        int atLeastQ;
        boolean bound;
        if (component != null) {
            String packageName = component.getPackageName();
            try {
                // An explicit component whose application has FLAG_STOPPED is rejected. If the
                // package is not found, the exception is ignored and binding goes ahead.
                if ((PackageWrappers.of(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    StringBuilder message = new StringBuilder();
                    Log.w("ConnectionTracker", message.append("Attempted to bind to a service in a STOPPED package.").toString());
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        // Untracked connections are bound without touching the map, so unbind later goes straight
        // to Context.unbindService for them.
        boolean untracked = connection instanceof UntrackedServiceConnection;
        if (untracked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                atLeastQ = 1;
            } else {
                atLeastQ = 0;
            }

            // The executor-based bind is used only on Android Q or later and only when an executor
            // was given; otherwise the plain Context.bindService is called.
            bound = atLeastQ != 0 && executor != null ? ServiceBinder.bindWithExecutor(flags, context, intent, connection, executor) : context.bindService(intent, connection, flags);
            return bound;
        } else {
            ConcurrentHashMap connections = this.connections;
            // Every stored value is the key itself, so this warning fires only when a different
            // object that equals this connection is already a key.
            ServiceConnection existing = (ServiceConnection) connections.putIfAbsent(connection, connection);
            if (existing != null && connection != existing) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, callerName, intent.getAction()));
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    atLeastQ = 1;
                } else {
                    atLeastQ = 0;
                }

                if (atLeastQ != 0 && executor != null) {
                    bound = ServiceBinder.bindWithExecutor(flags, context, intent, connection, executor);
                } else {
                    bound = context.bindService(intent, connection, flags);
                }
            } catch (Throwable e) {
                // The two-argument remove deletes the entry only while it still maps to this exact
                // connection, and the throwable is then rethrown to the caller.
                connections.remove(connection, connection);
                throw e;
            }

            // A refused bind leaves nothing in the map, so a later unbind takes the direct path.
            if (!bound) {
                connections.remove(connection, connection);
                return false;
            }

            return true;
        }
    }
}
