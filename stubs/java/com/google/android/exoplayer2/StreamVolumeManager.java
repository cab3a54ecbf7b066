// Stand-in for ExoPlayer's StreamVolumeManager (not served here): plain, registers no receiver.
package com.google.android.exoplayer2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class StreamVolumeManager {
    public final Context applicationContext;
    public VolumeChangeReceiver receiver;

    public StreamVolumeManager(Context context) {
        this.applicationContext = context;
    }

    public void c() {
    }

    public final class VolumeChangeReceiver extends BroadcastReceiver {
        /**
         * Ignores every broadcast, whereas ExoPlayer's receiver updates the stream volume.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
