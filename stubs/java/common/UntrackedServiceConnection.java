// Stand-in for Play services' marker of a ServiceConnection that ConnectionTracker does not record (renamed).
package common;

import android.content.ServiceConnection;

public interface UntrackedServiceConnection extends ServiceConnection {
}
