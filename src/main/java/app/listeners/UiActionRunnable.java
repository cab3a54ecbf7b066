/*
 * Runs one small deferred action chosen by kind, on a target cast to the matching type, for
 * posting to a Handler, as LoginCallback does. Kinds 0 to 2 adjust the channel, login and speed
 * test screens, 3 closes the VLC seek overlay, 4 fades in the web player, and 5 reports the web
 * player state to its listener. Kinds 6 to 8 act on ExoPlayer media objects and a HandlerThread.
 * Any other kind tears down the spherical view's surface.
 */
package app.listeners;

import android.os.HandlerThread;
import android.view.Surface;
import android.view.View;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Activities.LoginActivity;
import com.lorretec.mooda.Activities.SpeedTestActivity;
import com.lorretec.mooda.Activities.VLCPlayer;
import com.lorretec.mooda.R;
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import app.media.YouWebPlayer;
import app.media.PlayerWebViewClient;

public final class UiActionRunnable implements Runnable {
    private final int kind;
    private final Object target;

    public UiActionRunnable(int kind, Object target) { this.kind = kind; this.target = target; }

    @Override
    public void run() {

        switch (kind) {
            case 0:
                ((ChannelActivity)this.target).channelBottomView.setVisibility(View.GONE);
                break;
            case 1:
                LoginActivity activity = (LoginActivity)this.target;
                // The splash layout is made visible before the sign-in call begins.
                activity.splashLayout.setVisibility(View.VISIBLE);
                activity.signInWithDevice();
                break;
            case 2:
                SpeedTestActivity activity1 = ((SpeedTestTask)this.target).activity;
                // Re-enables the button that ActionClickListener disabled when the test started,
                // and labels it for a restart.
                activity1.startButton.setEnabled(true);
                activity1.startButton.setText(R.string.speedtest_button_restarttest);
                break;
            case 3:
                VLCPlayer vlcPlayer = (VLCPlayer)this.target;
                // The visibility check makes this a no-op once the seek overlay is hidden, so a
                // late or repeated run does not resume playback again.
                if(vlcPlayer.seekCenter.getVisibility() == View.VISIBLE) {
                    vlcPlayer.resumePlayback();
                    vlcPlayer.hideSystemBars();
                    vlcPlayer.seekCenter.setVisibility(View.GONE);
                }
                break;
            case 4:
                YouWebPlayer playerWebView = ((PlayerWebViewClient)this.target).view;
                // fadeDuration is read when the action runs, and the fade starts by itself on the
                // next frame.
                playerWebView.animate().alpha(1.0f).setDuration(playerWebView.fadeDuration);
                break;
            case 5:
                YouWebPlayer.JsInterface jsInterface = (YouWebPlayer.JsInterface)this.target;
                // The listener receives the state as it is when this runs, not as it was when the
                // runnable was posted.
                jsInterface.player.listener.onStateChanged(jsInterface.player.state);
                break;
            case 6:
                ProgressiveMediaPeriod activate = (ProgressiveMediaPeriod)this.target;
                activate.maybeFinishPrepare();
                break;
            case 7:
                DashMediaSource dashMediaSource = (DashMediaSource)this.target;
                dashMediaSource.B();
                break;
            case 8:
                HandlerThread thread = (HandlerThread)this.target;
                // quit discards any messages still queued on the thread's looper.
                thread.quit();
                break;
            default:
                SphericalGLSurfaceView listener = (SphericalGLSurfaceView)this.target;
                Surface surface = listener.x;
                // Notify listeners before the surface is released
                if (surface != null) {
                    for (SphericalGLSurfaceView.VideoSurfaceListener callback : listener.videoSurfaceListeners) {
                        callback.onVideoSurfaceDestroyed();
                    }
                }

                // w is released before the surface, and both fields are cleared afterwards. A
                // second run therefore finds nulls, skips the listener callbacks and releases
                // nothing.
                if (listener.w != null) {
                    listener.w.release();
                }

                if (surface != null) {
                    surface.release();
                }

                listener.w = null;
                listener.x = null;
        }
    }
}
