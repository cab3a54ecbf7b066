/*
 * Runs one deferred update chosen by kind. Kinds 0 to 2 show speed-test results on the owner's
 * views: the final upload rate, the average ping, and the download rate together with a needle
 * swing. Kind 3 releases the player of the activity behind the control view's visibility listener,
 * kind 4 refreshes the analytics period tracker from a built list of periods, and any other kind
 * stores a URI and a response on RTSP-related objects before calling d() on the client.
 */
package app.listeners;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.google.common.collect.ImmutableList;
import media.ControlView;
import mediasource.MediaSource;
import player.AnalyticsBridge;
import speedtest.DownloadReport;
import speedtest.PingReport;
import speedtest.UploadReport;

import com.lorretec.mooda.Activities.SpeedTestActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;

public final class TextUpdateTask implements Runnable {

    public final Object model;
    public final Object format;
    public final Object target;
    public final int kind;

    public TextUpdateTask(Object target, Object format, Object model, int kind) {
        this.kind = kind;
        this.target = target;
        this.format = format;
        this.model = model;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SpeedTestTask owner = (SpeedTestTask)target;
                DecimalFormat decimalFormat = (DecimalFormat)format;
                UploadReport speedTestModel = (UploadReport)model;
                owner.getClass();
                StringBuilder result = new StringBuilder();
                double rounded;
                try {
                    // Rounds to two decimals with HALF_UP before formatting, so 3.14159 becomes
                    // 3.14; a NaN or infinite finalRate makes BigDecimal throw, and the text then
                    // shows the formatted value of 0.0.
                    BigDecimal decimal = new BigDecimal(speedTestModel.finalRate);
                    rounded = decimal.setScale(2, RoundingMode.HALF_UP).doubleValue();
                } catch (Exception e) {
                    rounded = 0.0D;
                }

                String text = result.append(decimalFormat.format(rounded)).append(" Mbps").toString();
                owner.uploadText.setText(text);
                break;
            }
            case 1: {
                SpeedTestTask owner = (SpeedTestTask)target;
                DecimalFormat decimalFormat = (DecimalFormat)format;
                PingReport model = (PingReport)this.model;
                owner.getClass();
                // Shows averageMs, where SpeedTestUpdateTask shows the live currentMs.
                String text = decimalFormat.format(model.averageMs) + " ms";
                owner.pingText.setText(text);
                break;
            }
            case 2: {
                SpeedTestTask owner = (SpeedTestTask)target;
                DecimalFormat decimalFormat = (DecimalFormat)format;
                DownloadReport model = (DownloadReport)this.model;
                owner.getClass();
                // Same 100 ms linear needle swing as the live upload reading, but the text goes to
                // downloadText.
                owner.needleAnimation = new RotateAnimation(SpeedTestActivity.testStepCount, SpeedTestActivity.testRunCount, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                owner.needleAnimation.setInterpolator(linearInterpolator);
                owner.needleAnimation.setDuration(100L);
                RotateAnimation animation = owner.needleAnimation;
                ImageView imageView = owner.needle;
                imageView.startAnimation(animation);
                String text = decimalFormat.format(model.rate) + " Mbps";
                owner.downloadText.setText(text);
                break;
            }
            case 3: {
                ControlView.ComponentListener callback = (ControlView.ComponentListener)target;
                // The visibility listener must be a MovieControlsListener or the cast fails.
                MovieControlsListener listener = (MovieControlsListener) callback.outer.visibilityListener;
                listener.activity.releasePlayer();
                break;
            }
            case 4: {
                AnalyticsBridge handler = (AnalyticsBridge) target;
                ImmutableList.Builder factory = (ImmutableList.Builder) format;
                MediaSource.PeriodId source = (MediaSource.PeriodId) model;
                // The builder is built once here and copied into the tracker's queue.
                ImmutableList periods = factory.build();
                AnalyticsCollector collector = handler.analyticsCollector;
                Player player = collector.player;
                player.getClass();
                AnalyticsCollector.PeriodTracker tracker = collector.periodTracker;
                tracker.getClass();
                tracker.periodQueue = ImmutableList.copyOf(periods);
                // With a non-empty list the first period becomes the playing one and the given
                // source the reading one; an empty list leaves both as they were.
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = (MediaSource.PeriodId) periods.get(0);
                    source.getClass();
                    tracker.readingPeriod = source;
                }
                // currentPeriod is only computed when unset, so an existing value survives this
                // update.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = AnalyticsCollector.PeriodTracker.findCurrentPeriod(player, tracker.periodQueue, tracker.playingPeriod, tracker.period);
                }
                // Runs on every update, after the queue and periods are set.
                tracker.updateTimelines(player.getCurrentTimeline());
                break;
            }
            default: {
                com.google.android.exoplayer2.source.rtsp.b_2 handler = (com.google.android.exoplayer2.source.rtsp.b_2) target;
                String uri = (String) format;
                com.google.android.exoplayer2.source.rtsp.a_2 stream = (com.google.android.exoplayer2.source.rtsp.a_2) model;
                com.google.android.exoplayer2.source.rtsp.f_2.c_2 holder = (com.google.android.exoplayer2.source.rtsp.f_2.c_2) ((ListenerWrapper) handler.c).target;
                // The URI is written to the holder first, even when no response follows.
                holder.c = uri;
                com.google.android.exoplayer2.source.rtsp.g_2.a_2 response = stream.i();
                com.google.android.exoplayer2.source.rtsp.f_2 client = holder.this$0;
                // The response is stored under stream.c() and client.J set only when i() returns
                // one; client.d() runs either way.
                if (response != null) {
                    com.google.android.exoplayer2.source.rtsp.d sink = client.t;
                    int streamId = stream.c();
                    sink.y.s.put(streamId, response);
                    client.J = true;
                }

                client.d();
            }
        }
    }
}
