/*
 * Collects small callback bodies for several interfaces in one class: a scroll transition that
 * clears season highlights, Volley error handling, a player-error notification, DRM session
 * release, codec ranking, component listing, min SDK lookup and an extractor factory. No method
 * writes fields of this object, so one instance can serve all these roles; onErrorResponse changes
 * static fields of two activities.
 */
package app.listeners;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SeasonAdapter;
import components.RegistrarProcessor;
import drm.DrmSessionManager;
import drm.MediaDrmBridge;
import formats.StreamExtractor;
import mediacodec.CodecInfo;
import mediacodec.CodecUtil;
import platforminfo.VersionComponent;
import player.PlaybackException;
import playerutil.ListenerSet;
import playerutil.Platform;
import renderer.RendererBase;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Activities.EpisodesActivity;
import com.google.android.gms.internal.measurement.g8_2;
import com.google.firebase.components.ComponentRegistrar;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.FlagSet;

/**
 * One object serves several callback interfaces. kind matters only in onErrorResponse; the other
 * methods ignore it.
 */
public final class FeatureCallbacks implements DiscreteScrollView.c_2, Response.ErrorListener, ListenerSet.Event, ListenerSet.IterationFinishedEvent, Consumer, MediaDrmBridge.Provider, RendererBase.Callback, ExtractorsFactory, CodecUtil.ScoreProvider, VersionComponent.VersionExtractor, RegistrarProcessor {

    public final int kind;

    public FeatureCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSignal() {
        return;
    }

    @Override
    public final void invoke(Object o) {
        // Each listener gets a new PlaybackException with error code 1003 and a new cause object,
        // built per call.
        Player.Listener handler = (Player.Listener)o;
        g8_2 cause = new g8_2(1);
        handler.onPlayerError(new PlaybackException(2, cause, 1003));
    }

    @Override
    public final void c(float offset, RecyclerView.ViewHolder viewHolderOne, RecyclerView.ViewHolder viewHolderTwo) {
        SeasonAdapter.SeasonViewHolder previous = (SeasonAdapter.SeasonViewHolder)viewHolderOne;
        SeasonAdapter.SeasonViewHolder current = (SeasonAdapter.SeasonViewHolder)viewHolderTwo;

        // Both holders are cleared together, and only when both exist; if either is null, nothing
        // changes.
        if (previous != null && current != null) {
            previous.setHighlighted(false);
            current.setHighlighted(false);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Kind 1 empties the shared timeshiftRows list and kind 2 hides the shared episodes
        // progress bar; every other kind ignores the error.
        switch (kind) {
            case 1: {
                ChannelActivity.timeshiftRows.clear();
                break;
            }
            case 2: {
                View progressBar = EpisodesActivity.episodesProgressBar;
                progressBar.setVisibility(View.GONE);
                break;
            }
        }
        return;
    }

    @Override
    public final int getScore(Object o) {
        CodecInfo codec = (CodecInfo)o;
        int score = 0;
        String name = codec.name;
        // software codecs first, the raw MTK decoder is avoided before API 26
        score = !name.startsWith("OMX.google") && !name.startsWith("c2.android") ? (Platform.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0) : 1;
        return score;
    }

    @Override
    public final void accept(Object o) {
        DrmSessionManager.SessionReference listener = (DrmSessionManager.SessionReference)o;
        // Releases each session reference handed to this consumer.
        listener.release();
    }

    @Override
    public final List process(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public final String extract(Context context) {
        String versionText = "";
        ApplicationInfo info = context.getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices and a missing
        // ApplicationInfo both yield an empty string; minSdkVersion 21 yields "21".
        if (info != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                versionText = String.valueOf(info.minSdkVersion);
            }
        }
        return versionText;
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map headers) {
        // The URI and headers are ignored, so every source gets the same extractor set.
        return this.createExtractors();
    }

    @Override
    public final void onIterationFinished(Object o, FlagSet callback) {
        AnalyticsListener host = (AnalyticsListener)o;
    }

    public final Extractor[] createExtractors() {
        // A new array and a new StreamExtractor are built on each call, so callers never share an
        // extractor instance.
        Extractor[] extractors = new Extractor[1];
        extractors[0] = new StreamExtractor();
        return extractors;
    }
}
