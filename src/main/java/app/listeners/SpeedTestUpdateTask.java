/*
 * Runs one UI or listener update chosen by kind: kind 0 swings the speed needle and shows the
 * current upload rate, kind 1 shows the current ping, kind 2 forwards an audio input format change
 * and any other kind a video one. The format field holds a DecimalFormat for kinds 0 and 1 and a
 * Format otherwise, and model holds the matching report or decoder counters.
 */
package app.listeners;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import audio.AudioEventListener;
import decoder.DecoderCounters;
import speedtest.PingReport;
import speedtest.UploadReport;
import video.VideoEventListener;

import com.lorretec.mooda.Activities.SpeedTestActivity;

import java.text.DecimalFormat;

import com.google.android.exoplayer2.Format;

public final class SpeedTestUpdateTask implements Runnable {

    public final Object format;
    public final Object target;
    public final Object model;
    public final int kind;

    public SpeedTestUpdateTask(Object target, Object format, Object model, int kind) {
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
                UploadReport model = (UploadReport)this.model;
                // getClass() is only a null check on owner.
                owner.getClass();
                // The needle rotates from testStepCount to testRunCount degrees around its own
                // centre (pivot 0.5, 0.5 relative to itself) over 100 ms at constant speed; each
                // update starts a new animation in place of the previous one.
                owner.needleAnimation = new RotateAnimation(SpeedTestActivity.testStepCount, SpeedTestActivity.testRunCount, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                owner.needleAnimation.setInterpolator(linearInterpolator);
                owner.needleAnimation.setDuration(100L);
                RotateAnimation animation = owner.needleAnimation;
                ImageView imageView = owner.needle;
                imageView.startAnimation(animation);
                String text = decimalFormat.format(model.currentRate()) + " Mbps";
                owner.uploadText.setText(text);
                break;
            }
            case 1: {
                SpeedTestTask owner = (SpeedTestTask)target;
                DecimalFormat decimalFormat = (DecimalFormat)format;
                PingReport model = (PingReport)this.model;
                owner.getClass();
                // currentMs is formatted with the caller's DecimalFormat, so that pattern decides
                // the digits shown.
                String text = decimalFormat.format(model.currentMs) + " ms";
                owner.pingText.setText(text);
                break;
            }
            case 2: {
                AudioEventListener.Dispatcher callback = (AudioEventListener.Dispatcher)target;
                Format format = (Format)this.format;
                DecoderCounters decoderCounters = (DecoderCounters)model;
                callback.getClass();
                // onFormatChangeStarted is signalled before the new format and counters are passed
                // on.
                callback.listener.onFormatChangeStarted();
                callback.listener.onAudioInputFormatChanged(format, decoderCounters);
                break;
            }
            default: {
                VideoEventListener.Dispatcher callback = (VideoEventListener.Dispatcher)target;
                Format format = (Format)this.format;
                DecoderCounters decoderCounters = (DecoderCounters)model;
                callback.getClass();
                callback.listener.onFormatChangeStarted();
                callback.listener.onVideoInputFormatChanged(format, decoderCounters);
            }
        }
    }
}
