/*
 * A single class that serves several callback interfaces. Only the item consumer uses kind: 6 and
 * 7 notify a session dispatcher, and any other value runs a queued task. The other callbacks
 * ignore kind. The reader factory always gives one DefaultReader, the predicate rejects
 * FilteredEntry items, and the scroll callback clears highlights. The version extractor reports
 * the target SDK version, and the notification and error callbacks do nothing.
 */
package app.listeners;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.Map;

import app.adapters.EpisodeAdapter;
import com.google.common.base.Predicate;
import entries.FilteredEntry;
import events.Notification;
import events.Notifier;
import formats.DefaultReader;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import queue.TaskQueue;
import session.SessionListener;
import source.Reader;
import source.ReaderFactory;
import util.ItemConsumer;
import versioning.VersionInfo;

public final class MultiCallback implements DiscreteScrollView.c_2, Response.ErrorListener, ItemConsumer,
        ReaderFactory, Predicate, VersionInfo.Extractor, Notifier.Listener {

    public final int kind;
    public MultiCallback(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Returns a new one-element array on each call, holding a DefaultReader built with 0.
     */
    public final Reader[] createSourceList() {
        return new Reader[]{
                new DefaultReader(0)
        };
    }

    @Override
    public final String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String version;
        // Gives an empty string when the context has no application info, or the target SDK level
        // in decimal otherwise, for example "33".
        if (applicationInfo != null) {
            version = String.valueOf(applicationInfo.targetSdkVersion);
        } else {
            version = "";
        }

        return version;
    }

    /**
     * The notification callback and the Volley error callback below both do nothing.
     */
    @Override
    public final void onNotification(Notification notification) {
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }

    @Override
    public final void c(float offset, RecyclerView.ViewHolder current, RecyclerView.ViewHolder next) {
        EpisodeAdapter.EpisodeViewHolder currentHolder = (EpisodeAdapter.EpisodeViewHolder) current;
        EpisodeAdapter.EpisodeViewHolder nextHolder = (EpisodeAdapter.EpisodeViewHolder) next;
        // Both holders lose their highlight, but only when both are non-null. The offset is not
        // used.
        if (currentHolder != null && nextHolder != null) {
            currentHolder.setHighlighted(false);
            nextHolder.setHighlighted(false);
        }
    }

    @Override
    public final void accept(Object item) {
        // The item's type must match kind: a SessionListener.Dispatcher for 6 and 7, and a
        // TaskQueue.Item for anything else.
        switch (kind) {
            case 6:
                ((SessionListener.Dispatcher) item).notifyOpened();
                break;
            case 7:
                ((SessionListener.Dispatcher) item).notifyClosed();
                break;
            default:
                ((TaskQueue.Item) item).task.execute();
        }
    }
    @Override
    public final boolean apply(Object item) {
        return !(item instanceof FilteredEntry);
    }
    /**
     * Ignores the uri and headers and gives the same single-reader list as createSourceList.
     */
    @Override
    public final Reader[] createSourceListFor(Uri uri, Map headers) {
        return this.createSourceList();
    }

}
