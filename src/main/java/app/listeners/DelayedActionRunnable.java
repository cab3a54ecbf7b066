/*
 * Runs one deferred job, chosen by action, on a target that each case casts to the type it needs,
 * so the pair must match. Most cases are single calls: hiding the channel info view, updating
 * speed-test status, detaching and destroying a web player, reporting a state change, completing a
 * PendingOperation with null, starting a MediaCodec or marking a StreamPeriod prepared. The long
 * case starts the movie screen's automatic preview, choosing between a web trailer, direct
 * playback of the movie file and an asynchronous series-info request.
 */
package app.listeners;

import android.content.Context;
import android.media.MediaCodec;
import android.view.View;
import android.view.ViewGroup;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.R;
import com.google.android.exoplayer2.source.rtsp.f_2;
import com.google.android.exoplayer2.ui.c_2;

import java.util.HashMap;

import app.data.RequestManager;
import app.media.ApiUrlBuilder;
import app.media.Codec;
import app.media.PlayerWebViewClient;
import app.media.VideoChromeClient;
import app.media.YouWebPlayer;
import com.android.volley.toolbox.JsonObjectRequest;
import events.PendingOperation;
import streaming.StreamPeriod;

public final class DelayedActionRunnable implements Runnable {
    /**
     * Picks the case; 0 to 8 are specific and any other value uses the default case.
     */
    public final int action;

    public final Object target;

    public DelayedActionRunnable(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        final int action = this.action;
        final Object target = this.target;
        switch (action) {
            case 0: {
                ((ChannelActivity) target).infoView.setVisibility(View.GONE);
                return;
            }
            case 1: {
                final MovieActivity activity = (MovieActivity) target;
                if (activity.autoTrailer) {
                    // A known trailer URL takes priority; otherwise the movie itself may play if
                    // autoTrailerMovie is on and the list is not empty.
                    if (MovieActivity.trailerUrl != null) {
                        // Every branch first removes pending trailerRunnable callbacks, so no
                        // queued one fires after this start.
                        MovieActivity.trailerHandler.removeCallbacks(MovieActivity.trailerRunnable);
                        if (MovieActivity.trailerUrl != null) {
                            // A new web player replaces activity.webView and becomes the video
                            // view's player before its URL is set and loaded.
                            final YouWebPlayer player = new YouWebPlayer(activity);
                            activity.webView = player;
                            activity.videoView.setPlayer(player);
                            activity.webView.setUrl(MovieActivity.trailerUrl);
                            final YouWebPlayer webView = activity.webView;
                            final String url = webView.url;
                            // Loading, the script bridge and the clients are set up only when a
                            // URL is present; the event listener below is attached either way.
                            if (url != null) {
                                final HashMap<String , String> headers = new HashMap<String , String>();
                                // The header name and value are built from encoded strings at run
                                // time and sent with the page request.
                                final String headerName = Codec.decodeRot13Base64("IKAypv1OM2IhqN");
                                final String headerValue = Codec.decodeRot13Base64("GJ96nJkfLF81YwNtXRShMUWinJDtAP40BlOAo2WcoTH7VUW2BwDkYwNcVRqyL2giYmDkYwNtEzylMJMirP80ZF4j");
                                headers.put(headerName, headerValue);
                                webView.loadUrl(url, headers);
                                final Context context = webView.context;
                                // JsInterface is an inner class, so it is created from this
                                // webView instance and exposed to page scripts under the given
                                // name.
                                final YouWebPlayer.JsInterface jsInterface = webView.new JsInterface(context);
                                webView.addJavascriptInterface(jsInterface, "YTWebPlayer");
                                webView.setWebChromeClient(new VideoChromeClient());
                                // PlayerWebViewClient is given this view; case 3 reaches a view
                                // through such a client to detach and destroy it.
                                webView.setWebViewClient(new PlayerWebViewClient(webView));
                            }
                            activity.webView.setOnYouWebPlayerEventListener(new MovieViewStateListener(activity));
                        }
                    } else if (activity.autoTrailerMovie & MovieActivity.movies.size() != 0) {
                        // When modeSwitch is true the movie file plays directly from its stream id
                        // and container extension; otherwise series info is requested and
                        // MultiCallbackListener(1) handles the reply.
                        if (activity.modeSwitch) {
                            MovieActivity.trailerHandler.removeCallbacks(MovieActivity.trailerRunnable);
                            final String streamId = String.valueOf(MovieActivity.movies.get(activity.currentIndex).getStream_id());
                            final String extension = MovieActivity.movies.get(activity.currentIndex).getContainer_extension();
                            MovieActivity.mediaUrl = ApiUrlBuilder.movieUrl(streamId, extension);
                            activity.playVideo(MovieActivity.mediaUrl);
                        } else {
                            MovieActivity.trailerHandler.removeCallbacks(MovieActivity.trailerRunnable);
                            final String streamId = String.valueOf(MovieActivity.movies.get(activity.currentIndex).getStream_id());
                            final String apiUrl = ApiUrlBuilder.getPlayerApiUrl();
                            final String url = String.format("%s&action=get_series_info&series_id=%s", apiUrl, streamId);
                            final MultiCallbackListener listener = new MultiCallbackListener(1, activity);
                            final MultiCallback errorListener = new MultiCallback(1);
                            activity.streamRequest = new JsonObjectRequest(url, listener, errorListener);
                            RequestManager.getInstance(activity).enqueue(activity.streamRequest);
                        }
                    } else {
                        // Neither trailer nor movie playback applies, so only the pending
                        // callbacks are cleared.
                        MovieActivity.trailerHandler.removeCallbacks(MovieActivity.trailerRunnable);
                    }
                }
                return;
            }
            case 2: {
                ((SpeedTestTask) target).activity.statusText.setText(R.string.speedtest_ping_server_message);
                return;
            }
            case 3: {
                final YouWebPlayer view = ((PlayerWebViewClient) target).view;
                // A view without a parent is left alone; otherwise it is removed from its parent
                // first and then destroyed.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    view.destroy();
                }
                return;
            }
            case 4: {
                final YouWebPlayer.Listener listener = ((YouWebPlayer.JsInterface) target).player.listener;
                ((MovieViewStateListener) listener).onStateChanged(4);
                return;
            }
            case 5: {
                ((PendingOperation) target).complete(null);
                return;
            }
            case 6: {
                final MediaCodec codec = (MediaCodec) target;
                // start() requires the codec to be configured already; it runs on whichever thread
                // this runnable is posted to.
                codec.start();
                return;
            }
            case 7: {
                final StreamPeriod period = (StreamPeriod) target;
                period.onStreamPrepared();
                return;
            }
            case 8: {
                f_2.a((f_2) target);
                return;
            }
            default:  {
                ((c_2) target).c();
                return;
            }
        }
    }
}
