/*
 * Runnable that does one of several small jobs, chosen by kind. Each job casts target and argument
 * to the types that case expects, so the caller must pair them to match. Most cases pass the
 * argument on to a listener. Case 0 loads guide data and posts it to the UI thread, and case 8
 * swaps the surface behind a SurfaceRelay.
 */
package app.listeners;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;

import com.lorretec.mooda.Activities.ChannelActivity;

import java.util.ArrayList;

import app.guide.GuideQueries;
import app.guide.GuideQuery;
import app.guide.GuideState;
import app.media.RemoteController;
import messages.MessageChannel;
import playback.PlaybackListener;
import render.RenderListener;
import session.SessionListener;
import surfaces.SurfaceRelay;
import tracking.UriTracker;
import util.ValueWatcher;

public final class UiRunnable implements Runnable {
    /**
     * Selects the case below. Any value from 9 upward falls to the default and delivers a string
     * to a MessageChannel.Receiver.
     */
    public final int kind;
    public final Object target, argument;
    public UiRunnable(Object target, Object argument, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final ChannelActivity activity = (ChannelActivity) target;
                String databaseId = (String) argument;
                // The guide lookup runs on whatever thread runs this runnable. Only the list
                // update is posted to the UI thread, and nothing happens while GuideState.ready is false.
                if (GuideState.ready) {
                    GuideQuery queries = GuideQueries.queries;
                    final ArrayList currentGuide = queries.programmesForChannel(databaseId);
                    final int currentProgramme = queries.currentProgrammeIndex(databaseId);
                    // The programme list and current index are worked out here and handed to the
                    // posted task, so it runs on the UI thread using these values.
                    activity.runOnUiThread(new MultiTaskRunnable(currentProgramme, activity, currentGuide, 0));
                }
                break;
            }
            case 1: {
                final RemoteController player = (RemoteController) target;
                String command = (String) argument;
                try {
                    // Any failure while sending is printed and dropped, so the runnable always
                    // finishes normally.
                    player.instrumentation.sendStringSync(command);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
                break;
            }
            case 2: {
                final PlaybackListener.Dispatcher dispatcher = (PlaybackListener.Dispatcher) target;
                Exception e = (Exception) argument;
                dispatcher.listener.onPlaybackError(e);
                break;
            }
            case 3: {
                final SessionListener.Dispatcher dispatcher = (SessionListener.Dispatcher) target;
                ((SessionListener) argument).onSessionEvent(dispatcher.index, dispatcher.id);
                break;
            }
            case 4: {
                UriTracker.Entry entry = (UriTracker.Entry) target;
                Uri uri = (Uri) argument;
                // The pending flag is cleared before the load starts, so it is already false while
                // load runs.
                entry.pending = false;
                entry.load(uri);
                break;
            }
            case 5: {
                final ValueWatcher watcher = (ValueWatcher) target;
                final ValueWatcher.Listener listener = (ValueWatcher.Listener) argument;
                // Reads the watcher's value at the moment this runs, not when the runnable was
                // built.
                listener.onValueChanged(watcher.getValue());
                break;
            }
            case 6: {
                final RenderListener.Dispatcher dispatcher = (RenderListener.Dispatcher) target;
                String message = (String) argument;
                dispatcher.listener.onRenderMessage(message);
                break;
            }
            case 7: {
                final RenderListener.Dispatcher dispatcher = (RenderListener.Dispatcher) target;
                Exception error = (Exception) argument;
                dispatcher.listener.onRenderError(error);
                break;
            }
            case 8: {
                // Swap in a surface for the new texture, then release the previous pair
                final SurfaceRelay relay = (SurfaceRelay) target;
                SurfaceTexture texture = (SurfaceTexture) argument;
                SurfaceTexture oldTexture = relay.texture;
                Surface oldSurface = relay.surface;
                Surface surface = new Surface(texture);
                relay.texture = texture;
                relay.surface = surface;
                // Listeners get the new surface before the old texture and surface are released,
                // so no listener is left with only a released surface.
                for (SurfaceRelay.Listener listener : relay.listeners) {
                    listener.onSurfaceChanged(surface);
                }
                // On the first swap there is no previous pair, so the null checks skip the
                // releases.
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                break;
            }
            default:
                ((MessageChannel.Receiver) target).receive((String) argument);
        }
    }
}
