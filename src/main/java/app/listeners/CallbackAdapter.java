/*
 * Acts as one callback object for several unrelated listener interfaces, each method acting on the
 * object passed to the constructor. Every method except b casts that owner to the type its
 * interface's work needs, so an instance only works for the callbacks that match its owner's
 * class. The methods share no state beyond the owner.
 */
package app.listeners;

import android.widget.TextView;

import androidx.palette.graphics.Palette;
import androidx.preference.Preference;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.R;

import app.settings.CacheSettings;

import org.json.JSONObject;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.text.cea.CeaDecoder;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;

public final class CallbackAdapter implements com.android.volley.Response.Listener, Preference.OnPreferenceClickListener,
        Palette.PaletteAsyncListener, s2.a0_2.e_2, ListenerSet.Event, BinarySearchSeeker.SeekTimestampConverter,
        com.google.android.exoplayer2.source.rtsp.f_2.b_2, v2.h.a_2, v5.c_2, e8.a_2.a_3 {

    /**
     * The object the callbacks act on; if its runtime class does not match what the invoked method
     * casts to, the call throws ClassCastException.
     */
    private final Object owner;

    public CallbackAdapter(final Object owner) {
        this.owner = owner;
    }

    @Override
    public void a(final e8.b_2 task) {
        final m7.d self = (m7.d) owner;
        final j7.b_2 result = (j7.b_2) task.get();
        self.b.set(result);
    }

    @Override
    public void k(final Object token) {
        final q7.n0_2.a_2 self = (q7.n0_2.a_2) owner;
        final String value = ((g7.a_2) token).a();
        ((q7.e_2) self).a(value);
    }

    @Override
    public void b(final Object player) {
        ((AnalyticsListener) player).z();
    }

    @Override
    public long c(final long position) {
        final FlacStreamMetadata self = (FlacStreamMetadata) owner;
        // Turns a time in microseconds into a sample index, clamped to the valid range: at 44100
        // Hz, 2,000,000 µs gives 88200, and with 50000 total samples it is clamped to 49999;
        // negative times clamp to 0.
        return Util.constrainValue(position * self.sampleRate / 1_000_000L, 0L, self.totalSamples - 1L);
    }

    @Override
    public void onGenerated(final Palette palette) {
        // The title view takes the poster's vibrant colour, or keeps its own when there is none.
        final TextView self = (TextView) owner;
        if (palette != null) {
            // A null palette leaves the colour unchanged; getVibrantColor falls back to the
            // current text colour when there is no vibrant swatch.
            self.setTextColor(palette.getVibrantColor(self.getCurrentTextColor()));
        }
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        final CacheSettings self = (CacheSettings) owner;
        self.showConfirmDialog(R.string.settings_cache_endchannels_message, 2);
        // Returning false reports the click as not handled, after the confirm dialog has been
        // asked for with code 2.
        return false;
    }

    @Override
    public void d(final v2.h item) {
        final CeaDecoder self = (CeaDecoder) owner;
        final SubtitleOutputBuffer group = (CeaDecoder.CeaOutputBuffer) item;
        // The buffer is cleared before it returns to the free pool so that its next use starts
        // empty.
        group.clear();
        self.availableOutputBuffers.add(group);
    }

    @Override
    public void onResponse(final Object response) {
        final ChannelActivity self = (ChannelActivity) owner;
        final JSONObject response1 = (JSONObject) response;
        // A missing "user_info" object or "exp_date" string throws a JSONException, which is
        // swallowed here and leaves userExpiry unchanged.
        try {
            Object user = response1.getJSONObject("user_info");
            self.userExpiry = ((JSONObject) user).getString("exp_date");
        } catch (Exception ignored) {
        }
    }
}
