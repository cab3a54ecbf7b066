/*
 * Serves as the callback for network replies and errors, a decoder buffer release, a codec scoring
 * hook, a DRM event dispatch and a script run, each reading the stored target. For replies, mode 0
 * handles a channel subscription reply and any other mode a series info reply. For errors, mode 2
 * hides the parental control progress bar and any other mode closes the repository's activity.
 */
package app.listeners;

import android.view.View;

import app.data.StreamRepository;
import app.media.ApiUrlBuilder;
import app.media.AppConfig;
import app.util.UrlFetcher;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Activities.ParentalControlActivity;
import com.lorretec.mooda.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Script;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.SimpleDecoder;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.util.Consumer;

/**
 * One callback class for many interfaces. Each method casts `target` to the type it needs, and
 * only onErrorResponse() and onResponse() look at `mode`.
 */
public final class MultiCallbackListener implements
        com.android.volley.Response.Listener,
        com.android.volley.Response.ErrorListener,
        Consumer,
        MediaCodecUtil.ScoreProvider,
        v3.z_2.a_2,
        v2.h.a_2,
        e8.a_2.a_3,
        v5.c_2,
        ContextAction {
    public final int mode;
    public final Object target;

    public MultiCallbackListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void a(e8.b_2 provider) {
        // Reads the provider's value and stores it in the target's b field; either cast throws
        // ClassCastException if the types differ.
        m7.b_2 holder = (m7.b_2) target;
        h7.a_2 value = (h7.a_2) provider.get();
        holder.b.set(value);
    }

    @Override
    public void accept(Object obj) {
        // target holds the exception, which is handed to the event dispatcher passed in as obj.
        Exception exception = (Exception) target;
        ((DrmSessionEventListener.EventDispatcher) obj).e(exception);
    }

    @Override
    public void d(v2.h buffer) {
        // Clears the returned subtitle buffer and puts it back into the decoder's array of
        // available output buffers.
        SimpleDecoder decoder = (SimpleDecoder) target;
        SubtitleOutputBuffer outputBuffer = (SubtitleOutputBuffer) buffer;
        // All steps run under the decoder's lock.
        synchronized (decoder.lock) {
            outputBuffer.clear();
            // Puts the buffer in the next free output slot and advances the count. If the count has
            // reached the array's length, this throws ArrayIndexOutOfBoundsException.
            int index = decoder.availableOutputBufferCount++;
            decoder.availableOutputBuffers[index] = outputBuffer;
            // Wakes one waiter on the lock, but only when input buffers are queued.
            if (!decoder.queuedInputBuffers.isEmpty() && decoder.availableOutputBufferCount > 0) {
                decoder.lock.notify();
            }
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        switch (mode) {
            case 2:
                ((ParentalControlActivity) target).progressBar.setVisibility(View.GONE);
                break;
            default:
                ((StreamRepository) target).activity.finish();
                break;
        }
    }

    @Override
    public int f(Object obj) {
        Format format = (Format) target;
        MediaCodecInfo codecInfo = (MediaCodecInfo) obj;
        // Scores the codec on the format held in target: 1 if it supports the format, 0 if not,
        // and -1 when the support query throws DecoderQueryException.
        try {
            return codecInfo.isFormatSupported(format) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException e2) {
            return -1;
        }
    }

    @Override
    public void onResponse(Object obj) {
        switch (mode) {
            case 0:
                ChannelActivity activity = (ChannelActivity) target;
                JSONObject response = (JSONObject) obj;
                try {
                    // Reads seven user_info fields as strings. If user_info or any field is
                    // missing, a JSONException is thrown and a server error toast is shown
                    // instead.
                    JSONObject userInfo = response.getJSONObject("user_info");
                    activity.updateSubscriptionInfo(userInfo.getString("username"), userInfo.getString("password"), userInfo.getString("status"), userInfo.getString("created_at"), userInfo.getString("exp_date"), userInfo.getString("max_connections"), userInfo.getString("active_cons"));
                } catch (JSONException ignored) {
                    AppConfig.showToastText(activity, activity.getString(R.string.error_server_message));
                }
                // Runs after both the success branch and the toast, so the progress indicator is
                // hidden in every case.
                activity.profileProgress.setVisibility(View.GONE);
                break;
            default: {
                MovieActivity movieActivity = (MovieActivity) target;
                JSONObject seriesInfo = (JSONObject) obj;
                try {
                    // Takes the last key from names() as the season, then that season's final
                    // array element as the episode; with keys ["1","2"], season "2" is used.
                    JSONObject episodes = seriesInfo.getJSONObject("episodes");
                    JSONArray names = episodes.names();
                    // names() returns null for an empty episodes object, and then nothing plays.
                    if (names != null) {
                        JSONArray lastSeason = episodes.getJSONArray(names.getString(names.length() - 1));
                        // A season with an empty array makes getJSONObject(-1) throw
                        // JSONException, which the catch below swallows.
                        JSONObject lastEpisode = lastSeason.getJSONObject(lastSeason.length() - 1);
                        String streamId = UrlFetcher.getString(lastEpisode, "id");
                        String containerExtension = UrlFetcher.getString(lastEpisode, "container_extension");
                        String seriesUrl = ApiUrlBuilder.seriesUrl(streamId, containerExtension);
                        // The URL built from the episode id and extension is stored in the static
                        // mediaUrl before it is played.
                        MovieActivity.mediaUrl = seriesUrl;
                        movieActivity.playVideo(seriesUrl);
                    }
                } catch (JSONException ignored) {
                }
                break;
            }
        }
    }

    @Override
    public void k(Object obj) {
        // Passes field a of the received object to the target's a method; target must cast to both
        // q7 types.
        q7.n0_2.a_2 callback = (q7.n0_2.a_2) target;
        String value = ((i7.k_2) obj).a;
        ((q7.e_2) callback).a(value);
    }

    @Override
    public Object run(Context context) {
        Script script = (Script) target;
        // Runs with the Rhino Context supplied by the caller and returns what JavaAdapter.b gives
        // for the stored script.
        return JavaAdapter.b(script, context);
    }
}
