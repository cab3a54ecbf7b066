/*
 * Reports whether the device has an active network, judged only by whether the connectivity
 * service returns any active network info at all.
 */
package app.data;

import android.content.Context;
import android.net.ConnectivityManager;

public final class ConnectivityChecker {
    public final Context context;

    public ConnectivityChecker(Context context) {
        this.context = context;
    }

    public final boolean isOnline() {
        return ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }
}
