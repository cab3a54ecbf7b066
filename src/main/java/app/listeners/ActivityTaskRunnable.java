/*
 * Runs one of several unrelated UI and playback jobs, chosen by the integer action and applied to
 * target, which each case casts to the type it expects, so a mismatched pair fails with a
 * ClassCastException. Callers post an instance to a handler so the job runs later on that
 * handler's thread. Two cases keep work going themselves: the movie-info case posts the activity's
 * hideInfoRunnable after 500 ms, and the VLC case reposts seekRunnable every second, forming a
 * refresh loop. The remaining cases flag stream tracks as ready or hand the target to helpers in
 * other packages.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Activities.VLCPlayer;
import com.lorretec.mooda.Models.Channel;
import com.lorretec.mooda.R;
import com.google.android.exoplayer2.source.rtsp.f_2;
import com.google.android.exoplayer2.ui.c_2;

import org.videolan.libvlc.MediaPlayer;

import app.data.CallbackDispatcher;
import app.data.MovieInfoHandler;
import app.data.RequestManager;
import app.data.StreamRepository;
import app.media.ApiUrlBuilder;
import app.media.YouWebPlayer;
import com.android.volley.toolbox.JsonObjectRequest;
import playback.VideoPlayer;
import streaming.StreamWrapper;

public final class ActivityTaskRunnable implements Runnable {
    /**
     * Selects the case in run(); 0 to 6 are specific jobs and any other value falls to the default
     * case.
     */
    public final int action;

    /**
     * Object the chosen case acts on; its runtime type must match that case's cast.
     */
    public final Object target;

    public ActivityTaskRunnable(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        final int action = this.action;
        final Object target = this.target;
        switch (action) {
            case 0: {
                // Switch to the channel number typed on the remote
                final ChannelActivity activity = (ChannelActivity) target;
                // The typed-number overlay is hidden first, even when the input turns out empty or
                // zero.
                activity.channelNumberView.setVisibility(View.GONE);
                int channel;
                if (!activity.channelInput.isEmpty()) {
                    // parseInt throws NumberFormatException if channelInput is not a decimal int.
                    channel = Integer.parseInt(activity.channelInput);
                    // A zero is ignored and channelInput is then left as typed; only a positive
                    // number is cleared and acted on.
                    if (channel > 0) {
                        // Converts the 1-based number shown to users into a 0-based index, clamped
                        // to the last channel, e.g. typing 250 with 120 channels selects index
                        // 119, shown as 120.
                        channel--;
                        if (channel >= ChannelActivity.currentChannels.size()) {
                            channel = ChannelActivity.currentChannels.size() - 1;
                        }
                        activity.channelInput = "";
                        // Re-entering the channel already playing only shows its banner rather
                        // than restarting playback.
                        if (channel == activity.channelIndex) {
                            activity.showChannelBanner(((Channel) ChannelActivity.currentChannels.get(channel)).getStream_icon(), String.valueOf(channel + 1), ((Channel) ChannelActivity.currentChannels.get(channel)).getName());
                        } else {
                            // The new index is stored before playChannel runs.
                            activity.channelIndex = channel;
                            activity.playChannel();
                        }
                    }
                }
                return;
            }
            case 1: {
                // Refreshes the movie browser's info panel for the item at currentIndex, then
                // checks whether an auto-played preview should stop.
                final MovieActivity activity = (MovieActivity) target;
                // infoShown lets the info request and text updates run once until the flag is
                // cleared; the trailer check and the hide post below run on every call.
                if (!activity.infoShown) {
                    activity.infoShown = true;
                    if (MovieActivity.movies.size() > 0) {
                        final Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.anime_fade_out);
                        MovieActivity.topLayout.setAnimation(fadeOut);
                        activity.movieAdapter.setMovies(MovieActivity.movies);
                        // currentIndex can outlive a shorter movie list, so it wraps back to 0
                        // rather than reading past the end.
                        if (activity.currentIndex >= MovieActivity.movies.size()) {
                            activity.currentIndex = 0;
                        }
                        MovieActivity.posterUrl = MovieActivity.movies.get(activity.currentIndex).getStream_icon();
                        MovieActivity.movieName = MovieActivity.movies.get(activity.currentIndex).getName();
                        final StreamRepository repository = activity.categoryLoader;
                        final int streamId = MovieActivity.movies.get(activity.currentIndex).getStream_id();
                        final boolean isMovie = activity.modeSwitch;
                        final RequestManager requestManager = RequestManager.getInstance(activity);
                        final String id = String.valueOf(streamId);
                        // modeSwitch chooses between the VOD info and series info API actions, and
                        // the id goes into the matching query parameter.
                        final String infoAction = isMovie ? "&action=get_vod_info&vod_id=" : "&action=get_series_info&series_id=";
                        final String url = ApiUrlBuilder.getPlayerApiUrl() + infoAction + id;
                        // The reply goes to MovieInfoHandler and failures to
                        // CallbackDispatcher(0); the request is asynchronous, so the counter and
                        // category set below appear before the details arrive.
                        final MovieInfoHandler infoHandler = new MovieInfoHandler(repository, isMovie, streamId, activity);
                        final CallbackDispatcher errorHandler = new CallbackDispatcher(0);
                        requestManager.enqueue(new JsonObjectRequest(url, infoHandler, errorHandler));
                        // The counter is 1-based, e.g. index 4 of 20 shows 5/20.
                        MovieActivity.listCounterText.setText((activity.currentIndex + 1) + "/" + MovieActivity.movies.size());
                        MovieActivity.speedKeyInfoLayout.animate().alpha(0.6f).setDuration(500L).setInterpolator(new DecelerateInterpolator());
                        if (MovieActivity.categories != null) {
                            // category_id is a String on the movie but compared as an int, so a
                            // non-numeric id throws here.
                            final int categoryId = Integer.parseInt(MovieActivity.movies.get(activity.currentIndex).getCategory_id());
                            int position = 0;
                            // Linear search: each miss writes the first category's name as a
                            // fallback, so with no match that name stays, and a match overwrites
                            // it and stops; an empty category list leaves the label untouched.
                            while (true) {
                                if (position < MovieActivity.categories.size()) {
                                    if (categoryId == MovieActivity.categories.get(position).getCategory_id()) {
                                        MovieActivity.listCategoryText.setText(MovieActivity.categories.get(position).getCategory_name());
                                        break;
                                    } else {
                                        MovieActivity.listCategoryText.setText(MovieActivity.categories.get(0).getCategory_name());
                                        ++position;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    } else {
                        // With no movies the counter reads 0/0 and no info request is sent.
                        MovieActivity.listCounterText.setText("0/0");
                    }
                }
                // A local preview (trailerUrl null) stops one minute past its midpoint, capped at
                // the duration: a 100 s clip gives 110 s, capped to 100 s, while a 10 min clip
                // stops at 6 min.
                if (activity.autoTrailer) {
                    final VideoPlayer player = activity.player;
                    if ((player != null) & (MovieActivity.trailerUrl == null)) {
                        // Nothing is checked until the position passes zero.
                        if (player.getCurrentPosition() > 0L) {
                            final long duration = activity.player.getDuration();
                            long stopPosition = 60000L + (duration / 2);
                            if (stopPosition > duration) {
                                stopPosition = duration;
                            }
                            if (activity.player.getCurrentPosition() >= stopPosition) {
                                activity.releasePlayer();
                            }
                        }
                    }
                }
                // Posted on every run, even when infoShown was already true, so the hide job
                // follows each call after 500 ms.
                activity.uiHandler.postDelayed(activity.hideInfoRunnable, 500L);
                return;
            }
            case 2: {
                ((SpeedTestTask) target).activity.statusText.setText(R.string.speedtest_host_error_message);
                return;
            }
            case 3: {
                // Refreshes the VLC seek bar and time labels, and may offer the next episode.
                final VLCPlayer player = (VLCPlayer) target;
                final MediaPlayer mediaPlayer = player.mediaPlayer;
                if (mediaPlayer != null) {
                    final long time = mediaPlayer.getTime();
                    // getPosition is a 0 to 1 fraction, so the total length is time divided by it,
                    // e.g. 30000 ms at 0.25 gives 120000 ms; at position 0 the float division
                    // yields Infinity or NaN, which the long cast turns into Long.MAX_VALUE or 0.
                    final long length = (long) ((float) time / player.mediaPlayer.getPosition());
                    // The seek bar runs 0 to 100, so position 0.25 gives 25.
                    player.seekBar.setProgress((int) (player.mediaPlayer.getPosition() * 100.0F));
                    player.durationStart.setText(VLCPlayer.formatTime(time));
                    player.durationEnd.setText(VLCPlayer.formatTime(length));
                    // buffering must be false, and it is set true when the prompt appears, so the
                    // same prompt is not raised again on later ticks.
                    if (player.episodes != null & player.autoNextEpisode & player.mediaPlayer.isPlaying() & !player.buffering) {
                        // The stored setting is multiplied by 1000 so it can be compared with
                        // millisecond times.
                        final int nextEpisodeTime = player.mediaPrefs.getInt("AutoNextEpisodeTime") * 1000;
                        final long currentTime = player.mediaPlayer.getTime();
                        // The length is recomputed the same way from a fresh time reading.
                        final long totalTime = (long) ((float) currentTime / player.mediaPlayer.getPosition());
                        // Offer the next episode once playback enters the final seconds
                        if ((totalTime > (long) nextEpisodeTime & player.nextLayout.getAlpha() == 0.0F)
                                && (player.episodes.size() - player.episodeIndex > 1 & currentTime > totalTime - (long) nextEpisodeTime)) {
                            // The prompt fires when the episode is longer than the lead time, the
                            // prompt is still hidden (alpha 0), another episode follows, and less
                            // than the lead time remains, e.g. a 20 s lead on a 40-minute episode
                            // triggers after 39:40.
                            player.buffering = true;
                            if (player.overlay.getVisibility() == View.VISIBLE) {
                                player.overlay.setVisibility(View.GONE);
                            }
                            player.nextLayout.animate().alpha(1.0F).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(500L);
                            player.nextLayout.setFocusable(true);
                            player.nextLayout.requestFocus();
                            // Clicking the prompt is handled by PlayerClickListener with action 2.
                            player.nextLayout.setOnClickListener(new PlayerClickListener(player, 2));
                            player.nextProgress.setProgress(0);
                            player.nextProgress.clearAnimation();
                            final ProgressBar progressBar = player.nextProgress;
                            // The countdown fills the bar from its reset value 0 to 100 over 5 s,
                            // and NextEpisodeAnimatorListener follows that animation.
                            final ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", new int[]{progressBar.getProgress(), 100}).setDuration(5000L);
                            animator.start();
                            animator.addListener(new NextEpisodeAnimatorListener(player));
                        }
                    }
                }
                // Reposted on every run, even when mediaPlayer is null, so the one-second loop
                // continues for as long as seekRunnable keeps being posted.
                player.seekHandler.postDelayed(player.seekRunnable, 1000L);
                return;
            }
            case 4: {
                // Checks the web trailer's latest position against a stop point and releases the
                // activity's player once it is reached.
                final YouWebPlayer.JsInterface jsInterface = (YouWebPlayer.JsInterface) target;
                final YouWebPlayer webPlayer = jsInterface.player;
                final YouWebPlayer.Listener listener = webPlayer.listener;
                final long position = webPlayer.position;
                final long duration = webPlayer.duration;
                // The cast means the web player's listener must be a MovieViewStateListener.
                final MovieViewStateListener stateListener = (MovieViewStateListener) listener;
                // A position of 0 means nothing has played yet, so there is no stop check.
                if (position > 0L) {
                    final long half = duration / 2;
                    final MovieActivity activity = stateListener.activity;
                    // Stop the trailer halfway when that is long enough, else at its end
                    final long stopPosition = (activity.autoTrailerTime != 0 && half >= 30000L) ? half : duration;
                    if (position >= stopPosition) {
                        activity.releasePlayer();
                    }
                }
                return;
            }
            case 5: {
                final StreamWrapper wrapper = (StreamWrapper) target;
                // The flag is set before checkPrepared so that check already sees the tracks as
                // ready.
                wrapper.tracksReady = true;
                wrapper.checkPrepared();
                return;
            }
            case 6: {
                f_2.a((f_2) target);
                return;
            }
            default:  {
                final c_2 view = (c_2) target;
                view.j();
                return;
            }
        }
    }
}
