/*
 * Each method works on its own: a predicate that matches size spans, a player-listener event, an
 * extractors factory that always yields one extractor, an installer-package lookup and a Volley
 * error handler.
 */
package app.data;

import android.content.Context;
import android.net.Uri;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

import com.lorretec.mooda.Activities.MovieActivity;
import com.google.firebase.FirebaseCommonRegistrar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * A single class serves several single-method callback interfaces. Only onErrorResponse depends on kind.
 */
public final class CallbackDispatcher implements Response.ErrorListener, ListenerSet.Event, ExtractorsFactory, com.google.common.base.Predicate, l8.f_2.a_2, n7.c_2.a_2.a_3 {
    public final int kind;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean apply(Object obj) {
        // Matches only absolute and relative size spans; every other object gives false.
        return (obj instanceof AbsoluteSizeSpan) || (obj instanceof RelativeSizeSpan);
    }

    @Override
    public final void b(Object obj) {
        ((Player.EventListener) obj).c();
    }

    public final Extractor[] createExtractors() {
        // Builds a new one-element array on each call.
        return new Extractor[]{new k3.a_2()};
    }

    @Override
    public final String g(Context context) {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // With no installer recorded (null), the result is an empty string. Otherwise the package
        // name goes through FirebaseCommonRegistrar.a.
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        // The uri and the response headers are ignored; the result is the same as the no-argument
        // overload.
        return createExtractors();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 0:
                // Kind 0 empties the movie info list. Every other kind, including the 1 used by
                // ChannelListHandler, does nothing.
                MovieActivity.movieInfoList.clear();
                return;
            default:
                return;
        }
    }
}
