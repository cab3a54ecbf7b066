/*
 * Implements several callback interfaces in one class; kind chooses a branch only in b and
 * onErrorResponse and names the thread in get. createExtractors returns a single new j3.a_2
 * extractor, f scores a codec by its name, and g names the device platform from its system
 * features. get creates a queueing HandlerThread labelled with kind.
 */
package app.listeners;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.HandlerThread;

import com.lorretec.mooda.Activities.MovieActivity;

import java.util.Map;
import java.util.regex.Pattern;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.AsynchronousMediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Shared implementation of several player callbacks; {@code kind} selects the behaviour
 * where one method serves more than one use.
 */
public final class PlayerFactory implements com.android.volley.Response.ErrorListener, ExtractorsFactory, MediaCodecUtil.ScoreProvider, l8.f_2.a_2, com.google.common.base.Supplier, ListenerSet.Event {

    public final int kind;

    public PlayerFactory(int kind) {
        this.kind = kind;
    }

    public PlayerFactory(int kind, AnalyticsListener.EventTime event, v2.d config) {
        this.kind = kind;
    }

    public Extractor[] createExtractors() {
        {
            return new Extractor[]{ new j3.a_2() };
        }
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        {
            return this.createExtractors();
        }
    }

    @Override
    public int f(Object o) {
        {
            MediaCodecInfo codecInfo = (MediaCodecInfo) o;
            Pattern pattern = MediaCodecUtil.PROFILE_PATTERN;
            // Example: a codec named "OMX.google.h264.decoder" scores 1, and any other name scores
            // 0.
            return codecInfo.name.startsWith("OMX.google") ? 1 : 0;
        }
    }

    @Override
    public String g(Context context) {
        {
            int sdkVersion = Build.VERSION.SDK_INT;
            // Features are checked in order: tv, watch (API 20+), automotive (API 23+), embedded
            // (API 26+). The first match wins and no match gives an empty string. Example: a TV
            // device returns "tv" without the other checks.
            String platformNameFromUiMode = context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : (sdkVersion < 20 || !context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) ? (sdkVersion < 23 || !context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) ? (sdkVersion < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded" : "auto" : "watch";
            return platformNameFromUiMode;
        }
    }

    @Override
    public void b(Object service) {
        // kind 0 calls q then M on the listener; any other kind calls u then p.
        switch (kind) {
        case 0:
            AnalyticsListener player = (AnalyticsListener) service;
            player.q();
            player.M();
            return;
        default:
            AnalyticsListener listener = (AnalyticsListener) service;
            listener.u();
            listener.p();
            return;
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // kind 0 ignores the error; other kinds empty both static movie lists of MovieActivity.
        switch (kind) {
        case 0:
            return;
        default:
            MovieActivity.allMovies.clear();
            MovieActivity.movies.clear();
            return;
        }
    }

    @Override
    public Object get() {
        // Each call makes a new thread, not started here, named by createThreadLabel from kind and
        // the prefix.
        return new HandlerThread(AsynchronousMediaCodecAdapter.createThreadLabel(kind, "ExoPlayer:MediaCodecQueueingThread:"));
    }
}
