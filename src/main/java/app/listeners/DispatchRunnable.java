/*
 * Runs one of several unrelated actions, chosen by the type given at construction, against a
 * single target object, typically posted to a thread or handler. Most cases cast the target to one
 * class and make a single call, such as hiding a view, releasing listeners or notifying a loader
 * callback. The larger cases set up and show the guide download progress dialog, release a DRM
 * session reference once, and, for the default, update a stored record under a shared lock and
 * then hand work to an executor.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Activities.SpeedTestActivity;
import com.lorretec.mooda.Activities.VLCPlayer;
import com.lorretec.mooda.R;
import com.google.android.exoplayer2.StreamVolumeManager;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

import app.guide.GuideUpdateTask;
import app.media.LoadingDialog;

public final class DispatchRunnable implements Runnable {

    /**
     * Picks the switch branch; the target must be of the class that branch casts to, or run throws
     * ClassCastException.
     */
    private final int type;
    private final Object target;

    public DispatchRunnable(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                ((ChannelActivity) target).volumeView.setVisibility(View.GONE);
                break;
            }
            case 1: {
                // For type 1 the target is the SpeedTestTask, not the activity.
                final SpeedTestActivity test = ((SpeedTestTask) target).activity;
                Toast.makeText(test.getApplicationContext(), test.getString(R.string.speedtest_noconnection_message), Toast.LENGTH_LONG).show();
                test.startButton.setEnabled(true);
                test.startButton.setText(R.string.speedtest_button_restarttest);
                break;
            }
            case 2: {
                final VLCPlayer self = (VLCPlayer) target;
                // The overlay and system bars are hidden only while media is playing, so a paused
                // player keeps its controls on screen.
                if (self.mediaPlayer.isPlaying()) {
                    self.overlay.setVisibility(View.GONE);
                    self.hideSystemBars();
                }
                break;
            }
            case 3: {
                final GuideUpdateTask task = (GuideUpdateTask) target;
                final String message = task.context.getString(R.string.guide_epg_downloading_message);
                final int totalProgress = task.totalBytes;
                final String text = task.context.getString(R.string.dialog_hide);
                final DialogActionClickListener listener = new DialogActionClickListener(3, task);
                final LoadingDialog progressHelper = task.progressHelper;
                final ProgressDialog dialog = progressHelper.dialog;
                // The dialog is configured as a non-cancelable horizontal bar running from 0 to
                // totalBytes before it is shown.
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMessage(message);
                dialog.setCancelable(false);
                dialog.setMax(totalProgress);
                dialog.setProgress(0);
                // Clicks on the negative button go to a DialogActionClickListener of type 3,
                // which hides the dialog.
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
                dialog.show();
                int totalSize = task.totalBytes;
                // After showing, a total above 1024 bytes keeps the dialog open with that maximum:
                // 2048 stays open, while 512 or 0 is dismissed at once.
                if (totalSize > 1024) {
                    final ProgressDialog currentDialog = progressHelper.dialog;
                    // The dialog field is read again and checked for null before setting the
                    // maximum.
                    if (currentDialog != null) {
                        currentDialog.setMax(totalSize);
                    }
                } else {
                    progressHelper.dismissDialog();
                }
                break;
            }
            case 4: {
                final StreamVolumeManager bar = (StreamVolumeManager) target;
                bar.c();
                break;
            }
            case 5: {
                final AnalyticsCollector self = (AnalyticsCollector) target;
                self.listeners.release();
                break;
            }
            case 6: {
                final DefaultDrmSessionManager.PreacquiredSessionReference self = (DefaultDrmSessionManager.PreacquiredSessionReference) target;
                // The isReleased flag makes this run once: release the session, remove this reference, then mark done. Later
                // runs do nothing.
                if (!self.isReleased) {
                    final DrmSession listener2 = self.session;
                    if (listener2 != null) {
                        listener2.release(self.eventDispatcher);
                    }
                    // Dropping this reference from the owning manager's set happens before the
                    // flag is set, both only on the first run.
                    self.this$0.preacquiredSessionReferences.remove(self);
                    self.isReleased = true;
                }
                break;
            }
            case 7: {
                final ProgressiveMediaPeriod self = (ProgressiveMediaPeriod) target;
                // Nothing is passed to the callback once the period is released.
                if (!self.released) {
                    final SequenceableLoader.Callback holder = self.callback;
                    // Asks the callback to continue loading this same period.
                    holder.onContinueLoadingRequested(self);
                }
                break;
            }
            case 8: {
                final DashMediaSource self = (DashMediaSource) target;
                self.A(false);
                break;
            }
            case 9: {
                final a4.n self = (a4.n) target;
                self.D();
                break;
            }
            case 10: {
                final SsMediaSource self = (SsMediaSource) target;
                self.y();
                break;
            }
            case 11: {
                final com.google.android.exoplayer2.ui.b_2 self = (com.google.android.exoplayer2.ui.b_2) target;
                self.g(false);
                break;
            }
            default: {
                final f8.b_2 task2 = (f8.b_2) target;
                h8.a_2 data;
                // The read, possible rewrite and store of the record all hold the monitor of the
                // static m, so runs on different threads cannot interleave these steps.
                synchronized (f8.b_2.m) {
                    final c7.e_2 app = task2.a;
                    app.b();
                    final o3.c_2 resource = o3.c_2.f(app.a);
                    try {
                        data = task2.c.c();
                        final int status = data.c;
                        // Only records whose field c is 1 or 2 are rebuilt with a new token from f
                        // and b(3), then written back to the store; any other value is passed on
                        // unchanged.
                        if (status == 2 || status == 1) {
                            final String token = task2.f(data);
                            final h8.c_2 store2 = task2.c;
                            final h8.a_2.a_3 builder2 = new h8.a_2.a_3(data);
                            builder2.a = token;
                            builder2.b(3);
                            data = builder2.a();
                            store2.b(data);
                        }
                    } finally {
                        // The finally block runs i() on the resource even if reading or storing
                        // throws, and does so before the lock is released.
                        if (resource != null) {
                            resource.i();
                        }
                    }
                }
                // Reached only when the synchronized block completes; an exception inside it skips
                // both the i(data) call and the executor submission.
                task2.i(data);
                task2.i.execute(new f8.a_2(task2));
                break;
            }
        }
    }
}
