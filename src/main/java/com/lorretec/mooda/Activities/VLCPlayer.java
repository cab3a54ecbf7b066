/*
 * Plays a stream or trailer URL from the launching intent with LibVLC, under an overlay that shows
 * the title, plot and controls and is driven by remote-control keys. onCreate reads the intent and
 * preferences and binds the views. onResume then does one of three things: offers to continue from
 * a saved position, calls startPlayback, or passes a non-http URL to a trailer extractor.
 * startPlayback builds a LibVLC and MediaPlayer pair and attaches PlayerEventListener, whose
 * events drive the buffering spinner, the resume seek, the track lists, the error layout, the
 * saved resume checkpoint and the wiring of the control listeners. onNewVideoLayout stores the
 * video geometry and calls adjustVideoLayout to size the surface for the chosen aspect mode.
 * StreamInfoTask reads stream metadata in the background and shows it in a dialog.
 */
package com.lorretec.mooda.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;

import app.listeners.ActivityTaskRunnable;
import app.listeners.DialogActionClickListener;
import app.listeners.DialogModeClickListener;
import app.listeners.StreamInfoDismissListener;
import app.listeners.DispatchRunnable;
import app.listeners.FocusAlphaListener;
import app.listeners.FocusChangeListener;
import app.listeners.OptionChoiceListener;
import app.listeners.OverlayFocusListener;
import app.listeners.PlayerCancelListener;
import app.listeners.PlayerClickListener;
import app.listeners.PlayerExtractionListener;
import app.listeners.ProgressCancelListener;
import app.listeners.SettingsDialogListener;
import app.listeners.UiActionRunnable;
import app.listeners.VLCPlayerSeekListener;
import app.listeners.VlcPlayerClickListener;
import app.listeners.VlcPlayerControlClickListener;

import app.media.ApiUrlBuilder;
import app.media.AppConfig;
import app.media.Preferences;
import app.media.Utils;
import app.media.VlcOptions;

import com.lorretec.mooda.R;
import com.lorretec.mooda.Models.Episode;
import com.lorretec.mooda.Models.Tracks;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * LibVLC reports surface and video-layout changes back through the two IVLCVout interfaces. All
 * fields are public, and each listener and runnable built here receives this activity.
 */
@SuppressLint({"Registered", "StaticFieldLeak"})
public class VLCPlayer extends AppCompatActivity implements IVLCVout.Callback, IVLCVout.OnNewVideoLayoutListener {

    // Always true, so startPlayback inflates the subtitles surface and attaches it to the video
    // output on every start.
    public static final boolean ENABLE_SUBTITLES = true;
    // Episode index used until onCreate reads the "index" extra.
    public static final int DEFAULT_INDEX = 0;

    static {
        // Global AppCompat widget flag, set once when the class loads
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // Media
    public LibVLC libVlc;
    // Null until the first startPlayback. onPause and onDestroy check for null, while
    // togglePlayPause, seekBy and resumePlayback use it directly and need playback to have
    // started.
    public MediaPlayer mediaPlayer;
    // Used by playNextEpisode to build the next episode's URL from its id and container extension.
    public ApiUrlBuilder urlProvider;

    // Views
    public FrameLayout overlay, errorLayout;
    public ProgressBar progressBar;
    public TextView durationStart, durationEnd, optionsText, overlayTitle, overlayTitleMask, overlaySubtitle, overlayPlot, overlaySize;
    public View subtitlesLine;
    public ImageView playPauseButton, settingsButton, resetButton, backButton, subtitlesIcon;
    public LinearLayout subtitlesButton, seekCenter;
    public TextView seekCurrentText, seekSecText;
    public SeekBar seekBar;
    // Each handler is created in onCreate on the main thread and posts one of the three runnables
    // below.
    public Handler hideHandler, seekHandler, progressHandler;
    // The three runnables stay null until the first Vout event from PlayerEventListener creates
    // them, and each later Vout event replaces them.
    public UiActionRunnable progressRunnable;
    public ActivityTaskRunnable seekRunnable;
    public DispatchRunnable hideRunnable;
    // Its alpha works as state: playNextEpisode acts only when it is 1.0, and onKeyDown seeks only
    // when it is 0.
    public CardView nextLayout;
    public ProgressBar nextProgress;

    // Video surface views
    public SurfaceView videoSurface = null;
    public SurfaceView subtitlesSurface = null;

    // Video dimensions
    public int videoHeight = 0, videoWidth = 0, visibleHeight = 0, visibleWidth = 0, sarNum = 0, sarDen = 0;
    // Read by adjustVideoLayout: 0 best fit, 1 fit screen, 2 fill screen, 3 16:9, 4 4:3, 5
    // original size.
    public int aspectRatioMode = 0;

    // Player state
    public boolean isTrailer, timeshift, mediaResume, autoNextEpisode, buffering;

    // Playback tracking
    public long seekOffset = 0;
    // Keeps playback out of the last 5000 ms. A stored checkpoint is never later than the duration
    // minus this margin, and resumePlayback will not jump into that final stretch.
    public static final long RESUME_MARGIN_MS = 5000;
    public static final long HIDE_DELAY_MS = 3000;
    // Milliseconds. It is loaded from the Resume store in onCreate, refreshed from the player in
    // onPause, and applied on the Playing event.
    public long resumePosition = 0;
    // Target time in milliseconds, computed and clamped by seekBy, applied by resumePlayback and
    // then reset to 0.
    public long seekTarget;

    // Track selection
    public int trackSelection = 3, trackOffset = 0;
    // These stay null until the first Playing event builds all three lists. playNextEpisode sets
    // them back to null so the next media gets fresh lists.
    public ArrayList<Tracks> videoTracks, audioTracks, subtitleTracks;
    // Positions within the matching list, not VLC track ids. showTrackDialog uses them as the
    // checked item.
    public int selectedVideoTrack, selectedAudioTrack, selectedSubtitleTrack;

    // Episode data
    public String id, title, subtitle, plot, url;
    public int episodeIndex = DEFAULT_INDEX;
    public int trailerQuality;
    // Null when the intent carries no "episodes" extra, which marks a single title. Otherwise it
    // enables next-episode handling and the season/episode subtitle.
    public List<Episode> episodes;

    // Preferences
    public Preferences generalPrefs, mediaPrefs, resumePrefs;
    // Set only on the trailer path in onResume. stopPlayback cancels it when it exists.
    public PlayerExtractionListener trailerExtractor;

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below.
        setContentView(R.layout.vlc_player);
        urlProvider = new ApiUrlBuilder(this);
        generalPrefs = Preferences.open(this, "General");
        mediaPrefs = Preferences.open(this, "Media");
        resumePrefs = Preferences.open(this, "Resume");

        // Extract intent data
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        subtitle = getIntent().getStringExtra("subtitle");
        plot = getIntent().getStringExtra("plot");
        url = getIntent().getStringExtra("url");
        // An absent "index" extra gives 0, the first episode.
        episodeIndex = getIntent().getIntExtra("index", 0);
        // The intent must carry extras because getExtras() is dereferenced. A missing "episodes"
        // entry leaves episodes null.
        episodes = (List<Episode>) getIntent().getExtras().getSerializable("episodes");
        timeshift = getIntent().getBooleanExtra("timeshift", false);

        // Load preferences
        mediaResume = mediaPrefs.getBoolean("MediaResume");
        autoNextEpisode = mediaPrefs.getBoolean("AutoNextEpisode");
        trailerQuality = generalPrefs.getInt("AutoTrailerQuality");
        // Position saved for this id by the PositionChanged handler, or 0 when nothing was saved.
        resumePosition = resumePrefs.prefs.getLong(id, 0L);

        // Initialize handlers
        hideHandler = new Handler();
        seekHandler = new Handler();
        progressHandler = new Handler();

        // Find views
        FrameLayout container = findViewById(R.id.vlcplayer_contanier);
        progressBar = findViewById(R.id.vlc_progressbar);
        errorLayout = findViewById(R.id.vlc_error_layout);
        backButton = findViewById(R.id.vlc_back);
        subtitlesButton = findViewById(R.id.vlc_button_subtitles);
        subtitlesIcon = findViewById(R.id.vlc_subtitles_icon);
        subtitlesLine = findViewById(R.id.vlc_subtitles_line);
        settingsButton = findViewById(R.id.vlc_settings);
        resetButton = findViewById(R.id.vlc_reset);
        optionsText = findViewById(R.id.vlc_options_text);
        overlay = findViewById(R.id.vlc_overlay);
        playPauseButton = findViewById(R.id.vlc_button_play_pause);
        seekBar = findViewById(R.id.vlc_seekbar);
        // The seek bar takes focus only for timeshift streams. onKeyUp moves focus to it only in
        // that mode.
        seekBar.setFocusable(timeshift);
        durationStart = findViewById(R.id.vlc_duration_start);
        durationEnd = findViewById(R.id.vlc_duration_end);
        overlayTitle = findViewById(R.id.vlc_overlay_title);
        overlayTitleMask = findViewById(R.id.vlc_overlay_title_mask);
        overlaySubtitle = findViewById(R.id.vlc_overlay_subtitle);
        overlayPlot = findViewById(R.id.vlc_overlay_plot);
        overlaySize = findViewById(R.id.vlc_overlay_size);
        seekCenter = findViewById(R.id.vlc_seek_center);
        seekCurrentText = findViewById(R.id.vlc_txt_seek_current);
        seekSecText = findViewById(R.id.vlc_txt_seek_sec);
        nextLayout = findViewById(R.id.vlc_next_layout);
        // The next-episode card starts without focus. playNextEpisode removes focus again after
        // fading it out.
        nextLayout.setFocusable(false);
        nextProgress = findViewById(R.id.vlc_next_progress);

        // Must run after the intent fields and episodes are read, because it builds the overlay
        // texts from them.
        updateOverlayTexts(episodeIndex);

        findViewById(R.id.button).setOnClickListener(new PlayerClickListener(this, 1));
        findViewById(R.id.button2).setOnClickListener(new VlcPlayerControlClickListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Any URL containing "http" is played directly. Every other value is treated as a trailer
        // reference that must be resolved first.
        if (url.contains("http")) {
            isTrailer = false;
            // The continue dialog appears only for non-timeshift media that have a saved position
            // above 0 with resume enabled. The spinner is hidden while the dialog waits for a
            // choice.
            if (!timeshift && resumePosition > 0 && mediaResume) {
                progressBar.setVisibility(View.GONE);
                AlertDialog.Builder continueWatchingAlert = new AlertDialog.Builder(this);
                continueWatchingAlert.setMessage(R.string.vlc_continue_title);
                continueWatchingAlert.setPositiveButton(R.string.vlc_continue_no, new DialogActionClickListener(2, this));
                continueWatchingAlert.setNegativeButton(R.string.vlc_continue_yes, new OptionChoiceListener(this, 3));
                // Dismissing the dialog without a choice is passed to PlayerCancelListener.
                continueWatchingAlert.setOnCancelListener(new PlayerCancelListener(this));
                continueWatchingAlert.show();
            } else {
                startPlayback();
            }
        } else {
            isTrailer = true;
            // Trailers show the trailer label in place of a subtitle and hide the plot.
            overlaySubtitle.setText(R.string.movieinfo_trailer_button);
            overlayPlot.setVisibility(View.GONE);
            // Starting playback is left to the extractor, which receives this activity as both
            // arguments.
            trailerExtractor = new PlayerExtractionListener(this, this);
            trailerExtractor.extract(url);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only the in-memory position is kept here. The player pair is stopped but not released,
        // so the next onResume or startPlayback can reuse or replace it.
        if (mediaPlayer != null) {
            resumePosition = mediaPlayer.getTime();
            stopPlayback();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stopping first detaches the views and the event listener. Only then is the player
        // released, and then its LibVLC. Both are created together in startPlayback, so a non-null
        // player means LibVLC is non-null too.
        stopPlayback();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            libVlc.release();
        }
        // Drops any pending posts so no runnable fires after the activity is gone.
        hideHandler.removeCallbacks(hideRunnable);
        seekHandler.removeCallbacks(seekRunnable);
        progressHandler.removeCallbacks(progressRunnable);
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    @SuppressLint("DefaultLocale")
    public static String formatTime(long millis) {
        // Fractions of a second are dropped. For example, 3725000 ms gives 3725 s, which is 1 h 2
        // min 5 s, so "01:02:05". 65000 ms has no hours and gives "01:05".
        int totalSeconds = (int) (millis / 1000);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context in the locale configuration from AppConfig, so every resource
        // string in this activity resolves in that locale.
        super.attachBaseContext(newBase.createConfigurationContext(AppConfig.createLocaleConfiguration(newBase)));
    }

    // -------------------------------------------------------------------------
    // Playback control
    // -------------------------------------------------------------------------

    public final void startPlayback() {
        // Creates a fresh LibVLC and MediaPlayer from the current url and preferences, then starts
        // playing. It reuses the surfaces if they were already inflated. The pair of an earlier
        // call, stopped by stopPlayback, is released first.
        buffering = false;
        // A pair left by an earlier start is released here, because stopPlayback only stops it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            libVlc.release();
        }
        // The same preference value is passed as both the application name and the HTTP user
        // agent.
        String userAgent = mediaPrefs.getString("UserAgent");

        // Build VLC options
        ArrayList<String> vlcOptions = VlcOptions.buildVlcOptions(this);
        // The option list is built from this activity, and the new LibVLC instance is created with
        // it.
        libVlc = new LibVLC(this, vlcOptions);
        libVlc.setUserAgent(userAgent, userAgent);

        // Setup video surface
        FrameLayout videoLayout = findViewById(R.id.video_surface_frame);
        ViewStub videoStub = findViewById(R.id.surface_stub);
        // Reuse the surface if it already exists, since the stub can no longer be found once it
        // has been inflated.
        if (videoSurface == null) {
            videoSurface = (SurfaceView) videoStub.inflate();
        }

        if (ENABLE_SUBTITLES) {
            ViewStub subtitlesStub = findViewById(R.id.subtitles_surface_stub);
            if (subtitlesSurface == null) {
                subtitlesSurface = (SurfaceView) subtitlesStub.inflate();
            }
            // The subtitles surface is placed above the video surface with a transparent format,
            // so only the rendered subtitles cover the video.
            subtitlesSurface.setZOrderMediaOverlay(true);
            subtitlesSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }

        boolean audioOpenSLES = mediaPrefs.getBoolean("AudioOpenSLES");
        mediaPlayer = new MediaPlayer(libVlc);
        // With the OpenSL ES preference set, audio goes through that output with digital output
        // enabled. Otherwise the player's default output is kept.
        if (audioOpenSLES) {
            mediaPlayer.setAudioOutput("opensles_android");
            mediaPlayer.setAudioDigitalOutputEnabled(true);
        }

        // Attach surfaces
        final IVLCVout vlcVout = mediaPlayer.getVLCVout();
        if (videoSurface != null) {
            vlcVout.setVideoView(videoSurface);
            if (subtitlesSurface != null) {
                vlcVout.setSubtitlesView(subtitlesSurface);
            }
        } else {
            vlcVout.setVideoView((TextureView) null);
        }
        // Attaching with this activity as listener makes LibVLC call onNewVideoLayout whenever the
        // video geometry changes.
        vlcVout.attachViews(this);

        // Setup media
        Media media = new Media(libVlc, Uri.parse(url));
        // AppConfig-independent media options come from VlcOptions before the media is handed to
        // the player.
        VlcOptions.configureMedia(this, media);
        mediaPlayer.setMedia(media);
        // The local Media is released right after setMedia, because the player keeps its own
        // reference.
        media.release();
        mediaPlayer.play();

        // Start listening for events
        mediaPlayer.setEventListener(eventListener);
    }

    // Stops playback and detaches the views but releases nothing. Release happens in the next
    // startPlayback or in onDestroy.
    public final void stopPlayback() {
        // A null LibVLC means startPlayback has never run, so there is nothing to stop.
        if (libVlc == null) return;

        mediaPlayer.stop();
        // Clearing the listener stops later events from reaching PlayerEventListener for this
        // player.
        mediaPlayer.setEventListener(null);

        final IVLCVout vlcVout = mediaPlayer.getVLCVout();
        // Detaching frees the surfaces so the next MediaPlayer can attach to the same views.
        vlcVout.detachViews();

        // Zeroed so that adjustVideoLayout takes its no-dimensions branch until the next
        // onNewVideoLayout.
        videoHeight = 0;
        videoWidth = 0;

        if (trailerExtractor != null) {
            trailerExtractor.cancel(true);
        }
    }

    // -------------------------------------------------------------------------
    // Playback state
    // -------------------------------------------------------------------------

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void resumePlayback() {
        // Duration is derived from time divided by the position fraction. For example, 600000 ms
        // at position 0.25 gives 2400000 ms.
        long totalDuration = (long) (mediaPlayer.getTime() / mediaPlayer.getPosition());
        long target = seekTarget;
        // The target is applied only when it lies before the last 5000 ms. With a duration of
        // 2400000, a target of 2397000 is not below 2395000, so playback continues from the paused
        // point instead.
        boolean shouldAdjustPosition = target < (totalDuration - RESUME_MARGIN_MS);

        if (shouldAdjustPosition) {
            mediaPlayer.setTime(target);
        }
        // Cleared so the next run of seek presses starts again from the current time.
        seekOffset = 0;
        seekTarget = 0;
        mediaPlayer.play();
        playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.key_player_pause));
    }

    public final void playNextEpisode() {
        // Acts only when the next-episode card is fully shown. The fade-out then starts on the
        // next frame.
        if (nextLayout.getAlpha() == 1.0f) {
            nextLayout.animate()
                    .alpha(0)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setDuration(500L);
            nextLayout.setFocusable(false);

            // Skipped when the player is already released, such as after onDestroy.
            if (!mediaPlayer.isReleased()) {
                stopPlayback();
                // Nulling all three lists makes the next Playing event rebuild them for the new
                // media. The subtitles button stays hidden until those new lists show a selection.
                videoTracks = null;
                audioTracks = null;
                subtitleTracks = null;
                trackSelection = 3;
                trackOffset = 0;
                subtitlesButton.setVisibility(View.GONE);

                // Precondition: episodes is non-null and holds an entry at the new index, or get
                // throws. The EndReached handler finishes the activity at the last episode.
                episodeIndex++;
                // Publishes the new index in a static field of EpisodesActivity.
                EpisodesActivity.savedEpisodeIndex = episodeIndex;
                id = episodes.get(episodeIndex).getId();
                url = urlProvider.seriesUrl(id, episodes.get(episodeIndex).getContainer_extension());

                updateOverlayTexts(episodeIndex);
                // startPlayback releases the stopped pair and plays the new URL.
                startPlayback();
            }
        }
    }

    // -------------------------------------------------------------------------
    // Video layout adjustment
    // -------------------------------------------------------------------------

    public final void adjustVideoLayout() {
        // Calculate view and screen sizes
        int screenWidth = getWindow().getDecorView().getWidth();
        int screenHeight = getWindow().getDecorView().getHeight();
        // A zero product means the decor view has not been measured yet, so sizing waits for a
        // later call.
        if (screenWidth * screenHeight == 0) return;

        // Tells VLC the window size, which its own scale and aspect settings work against.
        mediaPlayer.getVLCVout().setWindowSize(screenWidth, screenHeight);
        ViewGroup.LayoutParams params = videoSurface.getLayoutParams();
        View surfaceFrame = findViewById(R.id.video_surface_frame);

        // Without media dimensions, both the surface and its frame fill the parent, and VLC scales
        // the picture itself through setScale and setAspectRatio.
        if (videoWidth * videoHeight == 0) {
            // No media dimensions available
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoSurface.setLayoutParams(params);

            params = surfaceFrame.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            surfaceFrame.setLayoutParams(params);

            if (aspectRatioMode == 0) {
                // Best fit
                mediaPlayer.setAspectRatio(null);
                // Scale 0 lets VLC fit the video to the window.
                mediaPlayer.setScale(0);
            } else if (aspectRatioMode == 1 || aspectRatioMode == 2) {
                // Fit screen or Fill screen
                final Media.VideoTrack videoTrack = mediaPlayer.getCurrentVideoTrack();
                if (videoTrack == null) return;

                // These two orientations mean the picture is turned by 90 degrees, so width and
                // height swap.
                boolean isVideoRotated = videoTrack.orientation == Media.VideoTrack.Orientation.LeftBottom ||
                        videoTrack.orientation == Media.VideoTrack.Orientation.RightTop;
                if (aspectRatioMode == 1) {
                    // Fit screen
                    int videoW = videoTrack.width;
                    int videoH = videoTrack.height;
                    if (isVideoRotated) {
                        int tmp = videoW;
                        videoW = videoH;
                        videoH = tmp;
                    }
                    int videoSarNum = videoTrack.sarNum;
                    int videoSarDen = videoTrack.sarDen;
                    // The width is corrected by the sample aspect ratio in integer arithmetic. For
                    // example, 720 x 16 / 15 gives 768.
                    float scaledVideoW = videoSarNum != videoSarDen ? videoW * videoSarNum / videoSarDen : videoW;
                    float scaledVideoH = videoH;
                    float vw = screenWidth;
                    float vh = screenHeight;
                    // Picks the larger scale so the video covers the screen and the overflow is
                    // cropped. For a 1920x1080 screen (1.78) and 768x576 video (1.33), 1.78 >=
                    // 1.33 gives 1920/768 = 2.5, so the video is 1920x1440.
                    float scale = vw / vh >= scaledVideoW / scaledVideoH ? vw / scaledVideoW : vh / scaledVideoH;
                    mediaPlayer.setScale(scale);
                    mediaPlayer.setAspectRatio(null);
                } else {
                    // Fill screen
                    mediaPlayer.setScale(0);
                    // Fill forces the screen's own ratio, such as "1920:1080", which stretches the
                    // picture. The ratio is inverted for rotated video.
                    String aspectRatio = isVideoRotated
                            ? String.valueOf(screenHeight) + ":" + String.valueOf(screenWidth)
                            : String.valueOf(screenWidth) + ":" + String.valueOf(screenHeight);
                    mediaPlayer.setAspectRatio(aspectRatio);
                }
            } else {
                // Fixed aspect ratios 16:9 and 4:3, or original size
                switch (aspectRatioMode) {
                    case 3:
                        mediaPlayer.setAspectRatio("16:9");
                        mediaPlayer.setScale(0);
                        break;
                    case 4:
                        mediaPlayer.setAspectRatio("4:3");
                        mediaPlayer.setScale(0);
                        break;
                    case 5:
                        mediaPlayer.setAspectRatio(null);
                        // Scale 1 draws the video at its native pixel size.
                        mediaPlayer.setScale(1);
                        break;
                }
            }
            // With no dimensions, the method ends here and the view-based sizing below waits for
            // onNewVideoLayout.
            return;
        }

        // Surface still fills its parent: reset the player's own scaling
        if (params.width == params.height && params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            mediaPlayer.setAspectRatio(null);
            mediaPlayer.setScale(0);
        }

        double displayW = screenWidth;
        double displayH = screenHeight;
        boolean isPortrait = getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT;
        // The decor size can disagree with the configured orientation. For example, 1920x1080
        // while in portrait is swapped to 1080x1920 before any ratios are computed.
        boolean isSwappedMatch = screenWidth > screenHeight && isPortrait
                || screenWidth < screenHeight && !isPortrait;

        if (isSwappedMatch) {
            // Swap screen dimensions
            double temp = displayW;
            displayW = displayH;
            displayH = temp;
        }

        // Visible video width corrected by the sample aspect ratio
        double scaledVisibleWidth;
        double videoAspectRatio;
        // Equal num and den means square pixels. Otherwise, for example, visible 720x576 at SAR
        // 16:15 gives a width of 768 and a ratio of 1.333.
        if (sarDen == sarNum) {
            scaledVisibleWidth = visibleWidth;
            videoAspectRatio = (double) visibleWidth / (double) visibleHeight;
        } else {
            scaledVisibleWidth = (double) visibleWidth * sarNum / sarDen;
            videoAspectRatio = scaledVisibleWidth / visibleHeight;
        }
        double viewAspectRatio = displayW / displayH;

        // Zoom mode
        switch (aspectRatioMode) {
            case 0: // Best fit
                // Best fit letterboxes or pillarboxes. For a 1920x1080 view (1.778) and a 1.333
                // video, the view is not narrower, so the width becomes 1080 x 1.333 = 1440,
                // giving 1440x1080.
                if (viewAspectRatio < videoAspectRatio)
                    displayH = displayW / videoAspectRatio;
                else displayW = displayH * videoAspectRatio;
                break;
            case 1: // Fit screen
                // Fit screen does the opposite and lets the video overflow. In the same example,
                // the height becomes 1920 / 1.333 = 1440, giving 1920x1440, and the frame crops
                // it.
                if (viewAspectRatio >= videoAspectRatio)
                    displayH = displayW / videoAspectRatio;
                else displayW = displayH * videoAspectRatio;
                break;
            case 3: // 16:9
                // Fixed 16:9 and 4:3 fit that ratio inside the view in the same way as best fit.
                // Mode 2 matches no case, so it keeps the full screen size.
                if (viewAspectRatio < 16.0 / 9.0)
                    displayH = displayW / (16.0 / 9.0);
                else displayW = displayH * (16.0 / 9.0);
                break;
            case 4: // 4:3
                if (viewAspectRatio < 4.0 / 3.0)
                    displayH = displayW / (4.0 / 3.0);
                else displayW = displayH * (4.0 / 3.0);
                break;
            case 5: // Original size
                // Original size uses the SAR-corrected visible size, whatever the screen size.
                displayW = scaledVisibleWidth;
                displayH = visibleHeight;
                break;
        }

        // Set dimensions
        params.width = (int) Math.ceil(videoWidth * displayW / visibleWidth);
        params.height = (int) Math.ceil(videoHeight * displayH / visibleHeight);
        videoSurface.setLayoutParams(params);

        if (videoSurface != null) {
            videoSurface.setLayoutParams(params);
        }

        // The frame takes the display size rounded down and crops the surface's padding, which
        // the surface size above is rounded up to cover.
        params = surfaceFrame.getLayoutParams();
        params.width = (int) Math.floor(displayW);
        params.height = (int) Math.floor(displayH);
        surfaceFrame.setLayoutParams(params);
        // Forces a redraw with the new size.
        videoSurface.invalidate();

        if (videoSurface != null) {
            videoSurface.invalidate();
        }
    }

    // -------------------------------------------------------------------------
    // UI helpers
    // -------------------------------------------------------------------------

    public final void showSystemBars() {
        View root = getWindow().getDecorView();
        // Keeps the fullscreen layout but lets the status and navigation bars show over it while
        // the overlay is open.
        root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public final void hideSystemBars() {
        View root = getWindow().getDecorView();
        // Hides both system bars together with the overlay. The layout flags keep the content from
        // jumping when the bars return.
        root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public final String formatInfoLine(int label, String value) {
        // Builds one line of the stream info message, for example the size label, a space,
        // "1920x1080", then a newline.
        return getString(label) + " " + value + "\n";
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void togglePlayPause() {
        // Pausing shows the overlay and bars if they are hidden, so the controls stay visible
        // while paused. Resuming starts the hide timer instead.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.key_player_play));
            if (overlay.getVisibility() == View.GONE) {
                overlay.setVisibility(View.VISIBLE);
                showSystemBars();
            }
        } else {
            mediaPlayer.play();
            playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.key_player_pause));
            scheduleHideOverlay();
        }
        // Focus returns to the play/pause button in both cases.
        playPauseButton.requestFocus();
    }

    public final void updateOverlayTexts(int index) {
        String unknown = getString(R.string.warn_unknown_message);

        if (episodes != null) {
            // Builds the subtitle from the season number, a resource string, and the episode
            // number.
            subtitle = episodes.get(index).getSeason() + getString(R.string.episodeinfo_seasons_number) + episodes.get(episodeIndex).getEpisode_num();
            plot = episodes.get(index).getPlot();
        }

        overlayTitle.setText(title);
        overlayTitleMask.setText(title);
        overlaySubtitle.setText(subtitle);
        // Falls back to the "unknown" message when there is no plot.
        overlayPlot.setText(Utils.firstNonEmpty(plot, unknown));

        // The title gradient is posted for everything except timeshift streams.
        if (!timeshift) {
            AppConfig.postTextGradient(overlayTitle, AppConfig.gradientColors);
        }
    }


    // -------------------------------------------------------------------------
    // Dialogs
    // -------------------------------------------------------------------------

    public final void showTrackDialog(ArrayList<Tracks> tracks, final int type) {
        // Precondition: the list is non-null, which holds only after a Playing event has built the
        // track lists. An empty list shows a toast and no dialog.
        if (tracks.size() <= 0) {
            AppConfig.showToastText(this, getString(R.string.vlc_track_empty_warn));
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final ArrayList<String> list = new ArrayList<String>();
        for (Tracks track : tracks) {
            list.add(track.getName());
        }

        // type 0 is video, 1 is audio and 2 is subtitles. Any other type checks the first item.
        int selectedIndex = 0;
        if (type == 0) selectedIndex = selectedVideoTrack;
        if (type == 1) selectedIndex = selectedAudioTrack;
        if (type == 2) selectedIndex = selectedSubtitleTrack;

        final CharSequence[] items = list.toArray(new String[list.size()]);
        // The click listener receives the track type to apply the choice to.
        builder.setSingleChoiceItems(items, selectedIndex, new SettingsDialogListener(this, type, 0));

        AlertDialog alert = builder.create();
        alert.show();
    }

    public final void showMenuDialog() {
        // The overlay is hidden before the menu opens.
        if (overlay.getVisibility() == View.VISIBLE) {
            overlay.setVisibility(View.GONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Menu entries come from a string array resource. DialogModeClickListener handles the
        // chosen index.
        builder.setItems(getResources().getStringArray(R.array.select_tracks_video_arraylist), new DialogModeClickListener(this, 2));
        AlertDialog alert = builder.create();
        alert.show();
    }

    // -------------------------------------------------------------------------
    // Overlay visibility/scheduling
    // -------------------------------------------------------------------------

    public final void scheduleHideOverlay() {
        // Removing before posting keeps at most one pending hide, so each call restarts the full
        // 3000 ms delay.
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    // -------------------------------------------------------------------------
    // Seeking
    // -------------------------------------------------------------------------

    @SuppressLint("SetTextI18n")
    public final void seekBy(long seconds) {
        // Stops the overlay from hiding while seeking. The progress runnable is re-posted on every
        // call, so it runs only 1 s after the last key press.
        hideHandler.removeCallbacks(hideRunnable);
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.postDelayed(progressRunnable, 1000);

        long currentTime = mediaPlayer.getTime();
        // Duration comes from time over the position fraction, as in resumePlayback.
        long totalDuration = (long) (currentTime / mediaPlayer.getPosition());
        // seconds is the accumulated offset from onKeyDown, measured from the paused time. With
        // currentTime 60000 and seconds 30, the target is 90000.
        seekTarget = currentTime + seconds * 1000;

        // The target is clamped to [0, duration], and a clamped target does not update the seek
        // text.
        if (seekTarget > totalDuration) {
            seekTarget = totalDuration;
        } else if (seekTarget <= 0) {
            seekTarget = 0;
        } else {
            // An offset of 0 shows nothing. Otherwise the text reads, for example, "+30s" and
            // "01:30/40:00". Negative offsets carry their own minus sign.
            if (seconds != 0) {
                seekCenter.setVisibility(View.VISIBLE);
                String sign = seconds > 0 ? "+" : "";
                seekSecText.setText(sign + seconds + "s");
                seekCurrentText.setText(formatTime(seekTarget) + "/" + formatTime(totalDuration));
            }
        }
    }

    // -------------------------------------------------------------------------
    // Key event overrides
    // -------------------------------------------------------------------------

    @SuppressLint("WrongConstant")
    @Override
    public final void onBackPressed() {
        // The first back press only closes the overlay and hides the bars. A back press with the
        // overlay hidden leaves the activity.
        if (overlay.getVisibility() == View.VISIBLE) {
            overlay.setVisibility(View.GONE);
            hideSystemBars();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The seek step in seconds is read from preferences on every key press.
        long forwardSeconds = mediaPrefs.getInt("ForwardTime");
        // Any key press restarts the overlay hide timer.
        scheduleHideOverlay();

        // Keys are handled here only while the overlay is hidden. With it open, the focused views
        // take them.
        if (mediaPlayer != null & overlay.getVisibility() == View.GONE) {
            // While buffering, play/pause and menu keys are ignored, but seeking still works.
            if (!buffering) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        // Fallthrough
                    case KeyEvent.KEYCODE_SPACE:
                        // Fallthrough
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        togglePlayPause();
                        break;
                    case KeyEvent.KEYCODE_MENU:
                        showMenuDialog();
                        break;
                }
            }
            // Seeking is allowed only while the next-episode card is fully hidden.
            if (nextLayout.getAlpha() == 0) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        // Fallthrough
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        boolean errorHidden = errorLayout.getVisibility() == View.GONE;
                        // Skipped only for a timeshift stream with no error shown, where onKeyUp
                        // opens the seek bar instead. A time above 0 means playback has started.
                        if (!(timeshift & errorHidden) && mediaPlayer.getTime() > 0) {
                            mediaPlayer.pause();
                            // The player pauses and the offset grows. With a 10 s step, two
                            // presses give seekBy(20). The jump itself waits for resumePlayback.
                            seekOffset += forwardSeconds;
                            seekBy(seekOffset);
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                        // Fallthrough
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        boolean noErrorShown = errorLayout.getVisibility() == View.GONE;
                        if (!(timeshift & noErrorShown) && mediaPlayer.getTime() > 0) {
                            mediaPlayer.pause();
                            // Rewind subtracts the step, so the offset and the target can go
                            // negative before seekBy clamps them at 0.
                            seekOffset -= forwardSeconds;
                            seekBy(seekOffset);
                        }
                        break;
                }
            }
        }

        // The event is always passed on so default key handling still runs.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mediaPlayer != null & overlay.getVisibility() == View.GONE & !buffering) {
            switch (keyCode) {
                // With the overlay hidden, up or down opens it and focuses play/pause.
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Fallthrough
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (overlay.getVisibility() == View.GONE) {
                        showSystemBars();
                        overlay.setVisibility(View.VISIBLE);
                        playPauseButton.requestFocus();
                    }
                    return super.onKeyUp(keyCode, event);
                // For timeshift streams with no error, left or right opens the overlay with focus
                // on the seek bar.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    boolean noErrorShown = errorLayout.getVisibility() == View.GONE;
                    if (timeshift & noErrorShown) {
                        showSystemBars();
                        overlay.setVisibility(View.VISIBLE);
                        seekBar.requestFocus();
                    }
                    return super.onKeyUp(keyCode, event);
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (errorLayout.getVisibility() == View.GONE & timeshift) {
                        showSystemBars();
                        overlay.setVisibility(View.VISIBLE);
                        seekBar.requestFocus();
                    }
                    return super.onKeyUp(keyCode, event);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    // -------------------------------------------------------------------------
    // VLCVout.Callback interface
    // -------------------------------------------------------------------------

    @Override
    public final void onSurfacesCreated(IVLCVout vlcVout) {
    }

    // Both surface callbacks are empty. Sizing is driven only by onNewVideoLayout.
    @Override
    public final void onSurfacesDestroyed(IVLCVout vlcVout) {
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        // The size label is set only when both sides are above 1. The dimensions are stored
        // regardless, including zeros, before the layout is recomputed.
        if (height > 1 & width > 1) {
            // Update video size display
            overlaySize.setText(width + "x" + height);
        }

        // Store video dimensions for aspect ratio calculations
        this.videoWidth = width;
        this.videoHeight = height;
        this.visibleWidth = visibleWidth;
        this.visibleHeight = visibleHeight;
        this.sarNum = sarNum;
        this.sarDen = sarDen;
        adjustVideoLayout();
    }

    // -------------------------------------------------------------------------
    // Helper listeners & runnables
    // -------------------------------------------------------------------------

    public final PlayerEventListener eventListener = new PlayerEventListener(this);

    // Maps VLC player events to UI and state changes on the activity. The same instance is reused
    // across every startPlayback, so its fields persist across restarts.
    public static final class PlayerEventListener implements MediaPlayer.EventListener {

        /**
         * Holds the activity weakly, so the listener alone does not keep it reachable.
         */
        public final WeakReference<VLCPlayer> playerRef;
        /**
         * The last resume position applied. Playing fires again after every pause, and seeking
         * only when resumePosition differs stops repeated jumps back. For example, 120000 is
         * applied once, and a later Playing with the same value skips the seek.
         */
        public long lastSeekTime = 0;

        public PlayerEventListener(VLCPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public final void onEvent(MediaPlayer.Event event) {
            VLCPlayer player = playerRef.get();

            switch (event.type) {
                case MediaPlayer.Event.Buffering:
                    // Every buffering event below 100 percent shows the spinner and sets the flag.
                    // Reaching 100 hides the spinner and clears the flag.
                    player.buffering = true;
                    player.progressBar.setVisibility(View.VISIBLE);
                    if (event.getBuffering() >= 100.0) {
                        player.progressBar.setVisibility(View.GONE);
                        player.buffering = false;
                    }
                    break;

                case MediaPlayer.Event.Playing:
                    // Seek to resume position if needed
                    long currentPlayback = player.resumePosition;
                    if (currentPlayback != lastSeekTime) {
                        lastSeekTime = currentPlayback;
                        player.mediaPlayer.setTime(currentPlayback);
                    }

                    // Initialize track lists if not already done
                    boolean tracksEmpty = (player.videoTracks == null) &
                            (player.audioTracks == null) &
                            (player.subtitleTracks == null);

                    // Lists are built only when all three are null, which happens once per media
                    // because playNextEpisode clears them.
                    if (!tracksEmpty) return;

                    MediaPlayer.TrackDescription[] videoTrackDesc =
                            player.mediaPlayer.getVideoTracks();
                    MediaPlayer.TrackDescription[] audioTrackDesc =
                            player.mediaPlayer.getAudioTracks();
                    MediaPlayer.TrackDescription[] spuTrackDesc =
                            player.mediaPlayer.getSpuTracks();

                    player.videoTracks = new ArrayList<Tracks>();
                    player.audioTracks = new ArrayList<Tracks>();
                    player.subtitleTracks = new ArrayList<Tracks>();

                    // Populate video tracks
                    if (videoTrackDesc != null && videoTrackDesc.length > 0) {
                        for (MediaPlayer.TrackDescription desc : videoTrackDesc) {
                            player.videoTracks.add(new Tracks(desc.id, desc.name));
                        }
                    }

                    // Populate audio tracks
                    if (audioTrackDesc != null && audioTrackDesc.length > 0) {
                        for (MediaPlayer.TrackDescription desc : audioTrackDesc) {
                            player.audioTracks.add(new Tracks(desc.id, desc.name));
                        }
                    }

                    // Populate subtitle tracks
                    if (spuTrackDesc != null && spuTrackDesc.length > 0) {
                        for (MediaPlayer.TrackDescription desc : spuTrackDesc) {
                            player.subtitleTracks.add(new Tracks(desc.id, desc.name));
                        }
                    }

                    // Set selected video track
                    if (player.videoTracks.size() > 0) {
                        // Maps VLC's current track id to its position in the list. No match leaves
                        // the previous index unchanged.
                        for (int i = 0; i < player.videoTracks.size(); i++) {
                            if (player.videoTracks.get(i).id == player.mediaPlayer.getVideoTrack()) {
                                player.selectedVideoTrack = i;
                                break;
                            }
                        }
                    }

                    // Set selected audio track
                    if (player.audioTracks.size() > 0) {
                        for (int i = 0; i < player.audioTracks.size(); i++) {
                            if (player.audioTracks.get(i).id == player.mediaPlayer.getAudioTrack()) {
                                player.selectedAudioTrack = i;
                                break;
                            }
                        }
                    }

                    // Set selected subtitle track and show UI if subtitles exist
                    if (player.subtitleTracks.size() > 0) {
                        for (int i = 0; i < player.subtitleTracks.size(); i++) {
                            if (player.subtitleTracks.get(i).id == player.mediaPlayer.getSpuTrack()) {
                                player.selectedSubtitleTrack = i;
                                break;
                            }
                        }

                        // The subtitles controls appear only when the current subtitle track is
                        // not the first entry in the list.
                        if (player.selectedSubtitleTrack > 0) {
                            player.subtitlesButton.setVisibility(View.VISIBLE);
                            player.subtitlesLine.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                case MediaPlayer.Event.EndReached:
                    player.stopPlayback();
                    // Playback stops and the activity finishes when there is no episode list,
                    // auto-next is off, or this is the last episode. With 10 episodes, index 9 >=
                    // 9 finishes. Otherwise the activity stays open with playback stopped.
                    if (player.episodes == null ||
                            !player.autoNextEpisode |
                                    (player.episodeIndex >= player.episodes.size() - 1)) {
                        player.finish();
                    }

                    break;

                case MediaPlayer.Event.PositionChanged:
                    boolean progressHidden = player.progressBar.getVisibility() == View.GONE;
                    // Saves a checkpoint on each position change, but only for non-timeshift,
                    // non-trailer media with resume on and the spinner hidden.
                    boolean autoResumeEnabled = !player.timeshift & progressHidden &
                            player.mediaResume & !player.isTrailer;
                    if (autoResumeEnabled) {
                        long totalDuration = (long) (player.mediaPlayer.getTime() / player.mediaPlayer.getPosition());
                        // The checkpoint is capped at 5000 ms before the end. For example, time
                        // 2398000 with duration 2400000 stores 2395000.
                        long checkpoint = Math.min(player.mediaPlayer.getTime(), totalDuration - RESUME_MARGIN_MS);
                        SharedPreferences.Editor editor = player.resumePrefs.editor;
                        editor.putLong(player.id, checkpoint);
                        // apply() writes the preference asynchronously, so frequent position
                        // events do not block the UI thread.
                        editor.apply();
                    }
                    break;

                case MediaPlayer.Event.EncounteredError:
                    // An error stops playback and replaces the spinner with the error layout.
                    player.stopPlayback();
                    player.progressBar.setVisibility(View.GONE);
                    player.errorLayout.setVisibility(View.VISIBLE);
                    break;

                case MediaPlayer.Event.Vout:
                    // Setup UI functionality once video output is available
                    player.hideRunnable = new DispatchRunnable(2, player);
                    player.progressRunnable = new UiActionRunnable(3, player);

                    player.playPauseButton.setOnClickListener(new VlcPlayerClickListener(player, 0));

                    player.seekRunnable = new ActivityTaskRunnable(3, player);
                    // The seek runnable is run once right away. Any later runs depend on its own
                    // code.
                    player.seekRunnable.run();

                    player.seekBar.setOnSeekBarChangeListener(new VLCPlayerSeekListener(player));

                    player.backButton.setOnClickListener(new VlcPlayerControlClickListener(player, 0));
                    player.backButton.setOnFocusChangeListener(new OverlayFocusListener(0, player));

                    player.subtitlesIcon.setOnClickListener(new VlcPlayerClickListener(player, 1));
                    player.subtitlesIcon.setOnFocusChangeListener(new FocusAlphaListener(player, 4));

                    player.settingsButton.setOnClickListener(new VlcPlayerControlClickListener(player, 1));
                    player.settingsButton.setOnFocusChangeListener(new OverlayFocusListener(1, player));

                    player.resetButton.setOnClickListener(new PlayerClickListener(player, 0));
                    player.resetButton.setOnFocusChangeListener(new FocusChangeListener(2, player));
                    break;

                default:
                    break;
            }
        }
    }

    // -------------------------------------------------------------------------
    // Stream info task (AsyncTask)
    // -------------------------------------------------------------------------

    public final class StreamInfoTask extends AsyncTask<String, Void, String[]> {
        public ProgressDialog progressDialog;
        /**
         * Refers to the task itself once onPreExecute has run.
         */
        public StreamInfoTask runningTask = null;

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            runningTask = this;
            // The progress dialog is shown on the UI thread before the background work starts.
            // Cancelling it goes to ProgressCancelListener with this task.
            progressDialog = new ProgressDialog(VLCPlayer.this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setOnCancelListener(new ProgressCancelListener(this));
            progressDialog.show();
        }

        @Override
        protected final String[] doInBackground(String... params) {
            String[] streamInfo = null;
            FFmpegMediaMetadataRetriever retriever = null;
            try {
                retriever = new FFmpegMediaMetadataRetriever();
                // params[0] must hold the media source, so execute needs at least one argument.
                retriever.setDataSource(params[0]);

                // Asks for the frame closest to 2 s (the time is in microseconds). The frame is
                // only a decode check and is recycled at once. The frame rate is read only when a
                // frame came back, otherwise "0" is kept. For example, "23.976" rounds to "24".
                Bitmap frame = retriever.getFrameAtTime(
                        2000000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST);
                String fps = "0";
                if (frame != null && !frame.isRecycled()) {
                    frame.recycle();
                    String raw = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_FRAMERATE);
                    fps = String.valueOf(Math.round(Double.parseDouble(raw)));
                }

                String resolution = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) +
                        "x"
                        + retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                // Both codec names are upper-cased. If either is missing, the call throws, and the
                // catch leaves the whole result null.
                String videoCodec = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_CODEC).toUpperCase();
                String audioCodec = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC).toUpperCase();
                String bitrate = retriever.extractMetadata("bitrate");
                String fileSize = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_FILESIZE);
                String created = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_CREATION_TIME);

                retriever.release();
                // The order is fixed and read by index in onPostExecute: 0 resolution, 1 fps, 2
                // video codec, 3 audio codec, 4 bitrate, 5 file size, 6 creation time.
                streamInfo = new String[]{resolution, fps, videoCodec, audioCodec, bitrate, fileSize, created};
            } catch (Exception | OutOfMemoryError e) {
                // Any failure leaves the result null, and the retriever is released all the same
                if (retriever != null) retriever.release();
            }
            return streamInfo;
        }

        @Override
        protected final void onPostExecute(String[] streamInfo) {
            super.onPostExecute(streamInfo);
            // The dialog may already be closed if the user cancelled it.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            // A null result from a failed read shows no dialog.
            if (streamInfo != null) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(VLCPlayer.this);
                // With an episode list the suffix is " (subtitle)". Without a list, a non-null
                // subtitle gives no suffix and a null subtitle gives the trailer label.
                String episodeSuffix = episodes != null ? " (" + subtitle + ")" : subtitle != null ? "" : " (" + getString(R.string.movieinfo_trailer_button) + ")";
                String windowTitle = title + episodeSuffix;
                alertDialog.setTitle(windowTitle);
                String infoMessage =
                        formatInfoLine(R.string.vlc_stream_info_size, streamInfo[0]) +
                                formatInfoLine(R.string.vlc_stream_info_framerate, streamInfo[1] + " FPS") +
                                formatInfoLine(R.string.vlc_stream_info_video_codec, streamInfo[2]) +
                                formatInfoLine(R.string.vlc_stream_info_audio_codec, streamInfo[3]) +
                                formatInfoLine(R.string.vlc_stream_info_file_size, streamInfo[5] == null ? null : Utils.formatFileSize(Long.parseLong(streamInfo[5]))) +
                                formatInfoLine(R.string.vlc_stream_info_create_time, streamInfo[6]);
                alertDialog.setMessage(infoMessage);
                alertDialog.setPositiveButton(android.R.string.ok, new StreamInfoDismissListener());
                // Not cancelable, so only the OK button closes the dialog.
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        }
    }

}
