// Stand-in for ExoPlayer's StreamVolumeManager (not served here): plain, registers no receiver.
package s2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class b1_2 {
    public final Context a;
    public b_2 e;

    public b1_2(Context context) {
        this.a = context;
    }

    public void c() {
    }

    public final class b_2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
