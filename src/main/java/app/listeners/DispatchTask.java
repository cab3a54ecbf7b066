/*
 * Packs one deferred action into a Runnable: kind picks what run does, and target and argument are
 * cast to the types that kind expects, so a caller must pair them correctly or run fails with a
 * ClassCastException. The actions include dropping a saved end channel, shading a TextView with a
 * gradient, applying a player playback-info update, forwarding audio and video listener events,
 * pre-acquiring a DRM session, applying a seek map to a progressive period, growing a lazy set,
 * handling an event and reporting a remote error.
 */
package app.listeners;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Looper;
import android.widget.TextView;

import app.adapters.EndChannelAdapter;
import audio.AudioEventListener;
import components.LazySet;
import decoder.DecoderReport;
import drm.DefaultSessionManager;
import events.Event;
import events.EventHandler;
import extractor.SeekMap;
import app.guide.ListPrefsStore;
import inject.Provider;
import mediasource.ProgressivePeriod;
import mediasource.ProgressiveSource;
import player.PlayerImpl;
import player.PlayerInternal;
import player.PlaylistTimeline;
import player.Timeline;
import remote.RemoteClient;
import streaming.StreamLoader;
import video.VideoEventListener;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Models.EndChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.Assertions;

public final class DispatchTask implements Runnable {

    public final Object argument;
    public final Object target;
    public final int kind;

    public DispatchTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChannelActivity activity = (ChannelActivity)target;
                EndChannel endChannel = (EndChannel)argument;
                ListPrefsStore endChannelStore = activity.endChannelStore;
                ArrayList<EndChannel> channelsList = endChannelStore.loadEndChannels();
                // When no list is stored, nothing is saved and only the adapter's list changes.
                if (channelsList != null) {
                    channelsList.remove(endChannel);
                    endChannelStore.saveList(channelsList);
                }
                EndChannelAdapter endChannelAdapter = activity.endChannelAdapter;
                // notifyDataSetChanged is needed after editing the list directly, or the list on
                // screen keeps showing the removed channel.
                endChannelAdapter.endChannels.remove(endChannel);
                endChannelAdapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                TextView textView = (TextView)target;
                int[] colors = (int[])argument;
                // With more than one line the gradient runs downward over one line height and
                // MIRROR repeats it back and forth for each further line; a single line gets the
                // reverse direction with CLAMP. For lineHeight 40, multi-line text shows colors[0]
                // at y 0, colors[1] at 40 and colors[0] again at 80, while a single line shows
                // colors[1] at the top and colors[0] at 40.
                LinearGradient gradient = textView.getLineCount() > 1 ? new LinearGradient(0F, 0F, 0F, textView.getLineHeight(), colors[0], colors[1], Shader.TileMode.MIRROR) : new LinearGradient(0F, textView.getLineHeight(), 0F, 0F, colors[0], colors[1], Shader.TileMode.CLAMP);
                Shader shader = gradient;
                textView.getPaint().setShader(shader);
                textView.requestLayout();
                break;
            }
            case 2: {
                PlayerImpl player = (PlayerImpl) target;
                PlayerInternal.PlaybackInfoUpdate seekResult = (PlayerInternal.PlaybackInfoUpdate) argument;
                // Each update carries how many queued operations it answers, and state is applied
                // only once the pending count reaches zero. With two pending operations, an update
                // with operationAcks 1 leaves 1 and only records its discontinuity and
                // play-when-ready reasons for the later update.
                player.pendingOperationAcks -= seekResult.operationAcks;
                if (seekResult.hasDiscontinuity) {
                    player.pendingDiscontinuityReason = seekResult.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (seekResult.hasPlayWhenReadyReason) {
                    player.pendingPlayWhenReadyReason = seekResult.playWhenReadyReason;
                }
                if (player.pendingOperationAcks == 0) {
                    Timeline newTimeline = seekResult.playbackInfo.timeline;
                    // A timeline that turns empty resets the masking window to -1 and the masking
                    // position to 0, since no window remains to mask.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingPositionMs = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        List timelines = Arrays.asList(((PlaylistTimeline) newTimeline).timelines);
                        // Each source holder takes the child timeline at its own index, so the
                        // playlist and the holder list must be the same length; checkState fails
                        // otherwise.
                        Assertions.checkState(timelines.size() == player.sourceHolders.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            ((PlayerImpl.SourceHolder) player.sourceHolders.get(i)).timeline = (Timeline) timelines.get(i);
                        }
                    }

                    long discontinuityPositionMs = -9223372036854775807L;
                    boolean positionDiscontinuity = false;
                    if (player.pendingDiscontinuity) {
                        // A discontinuity counts only when the period changed or the requested
                        // position differs from the current one. Empty timelines and ad periods
                        // report the requested position as is; otherwise the period's
                        // positionInWindowUs is added, so requested 5000000 with offset 1000000
                        // gives 6000000. Without a discontinuity the value stays at its initial
                        // -9223372036854775807.
                        positionDiscontinuity = !seekResult.playbackInfo.periodId.equals(player.playbackInfo.periodId) || seekResult.playbackInfo.requestedPositionUs != player.playbackInfo.positionUs;
                        if (positionDiscontinuity) {
                            if (newTimeline.isEmpty() || seekResult.playbackInfo.periodId.isAd()) {
                                discontinuityPositionMs = seekResult.playbackInfo.requestedPositionUs;
                            } else {
                                Timeline.Period period = player.period;
                                newTimeline.getPeriodByUid(seekResult.playbackInfo.periodId.periodUid, period);
                                discontinuityPositionMs = seekResult.playbackInfo.requestedPositionUs + period.positionInWindowUs;
                            }
                        }
                    }
                    // Cleared before updatePlaybackInfo so the next batch of acknowledgements
                    // starts without a carried-over discontinuity.
                    player.pendingDiscontinuity = false;
                    player.updatePlaybackInfo(seekResult.playbackInfo, 1, player.pendingPlayWhenReadyReason, false, positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityPositionMs, -1);
                }
                break;
            }
            case 3: {
                AudioEventListener.Dispatcher handler = (AudioEventListener.Dispatcher)target;
                // getClass() here only forces a NullPointerException when the dispatcher is null,
                // before the listener is reached.
                handler.getClass();
                handler.listener.onAudioError((Exception) argument);
                break;
            }
            case 4: {
                DefaultSessionManager.PreacquiredReference drmSessionManager = (DefaultSessionManager.PreacquiredReference) target;
                Format format = (Format) argument;
                DefaultSessionManager manager = drmSessionManager.outer;
                // A session is acquired only while the manager's prepareCount is non-zero and the
                // reference was not released meanwhile; the acquired reference is then tracked in
                // preacquiredReferences.
                if (manager.prepareCount != 0) {
                    boolean released = drmSessionManager.released;
                    if (!released) {
                        Looper looper = manager.playbackLooper;
                        looper.getClass();
                        drmSessionManager.session = manager.acquireSession(looper, drmSessionManager.eventDispatcher, format, false);
                        manager.preacquiredReferences.add(drmSessionManager);
                    }
                }
                break;
            }
            case 5: {
                ProgressivePeriod period = (ProgressivePeriod) target;
                SeekMap seekMap = (SeekMap) argument;
                // When icyHeaders are present the period keeps an unseekable map instead of the
                // given one, yet durationUs still comes from the given map.
                period.seekMap = period.icyHeaders == null ? seekMap : new SeekMap.Unseekable(-9223372036854775807L);
                period.durationUs = seekMap.getDurationUs();

                // Live needs both an unknown length (-1) and the map's duration equal to
                // -9223372036854775807; dataType is then 7, otherwise 1.
                boolean isLive = period.length == -1L && seekMap.getDurationUs() == -9223372036854775807L;
                period.isLive = isLive;
                period.dataType = isLive ? 7 : 1;

                ((ProgressiveSource) period.listener).onSourceInfoRefreshed(period.durationUs, seekMap.isSeekable(), period.isLive);
                // The listener above has already been told the duration, seekability and live
                // flag; only a period not yet prepared goes on to maybeFinishPrepare.
                if (!period.prepared) {
                    period.maybeFinishPrepare();
                    break;
                }
                break;
            }
            case 6: {
                StreamLoader.Listener streamTypeCallback = (StreamLoader.Listener)target;
                streamTypeCallback.getClass();
                int streamType = StreamLoader.streamType;
                // always ends in a NullPointerException
                throw null;
            }
            case 7: {
                VideoEventListener.Dispatcher callback = (VideoEventListener.Dispatcher)target;
                DecoderReport counters = (DecoderReport)argument;
                callback.getClass();
                callback.listener.onDecoderReport(counters);
                break;
            }
            case 8: {
                LazySet lazySet = (LazySet)target;
                Provider provider = (Provider)argument;
                // While values is null the provider itself is kept in providers; afterwards
                // provider.get() runs at once and its result goes into values. Holding the set's
                // lock keeps the null check and the add together.
                Object value = provider;
                synchronized(lazySet) {
                    Set set;
                    if (lazySet.values == null) {
                        set = lazySet.providers;
                    } else {
                        set = lazySet.values;
                        value = provider.get();
                    }

                    set.add(value);
                }
                break;
            }
            case 9: {
                Map.Entry entry = (Map.Entry) target;
                // Only the entry key is used, as the handler; the entry's value is ignored.
                Event listener = (Event) argument;
                ((EventHandler) entry.getKey()).handle(listener);
                break;
            }
            // Every kind outside 0 to 9 lands here and reports the argument as an error string.
            default: {
                RemoteClient.Listener listener = (RemoteClient.Listener) target;
                listener.onError((String) argument);
            }
        }
    }
}
