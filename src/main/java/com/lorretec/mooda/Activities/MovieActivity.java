/*
 * Runs a browse screen for movies or series: a category row, a horizontal carousel of titles, an
 * info panel for the focused title and an inline video player. onCreate binds views into static
 * fields and opens the settings stores. When online, it also requests the stream list and hands
 * the response to a MovieListParser that holds both adapters. The intent's modeSwitch flag picks
 * movie or series for the request, the favorites store and resume tracking. bindMovieInfo reads
 * the first entry of movieInfoList and writes to the static views, so onCreate must run before it.
 * Carousel callbacks, remote-key handlers and category picks change currentIndex, refilter movies
 * and scroll the picker, while releasePlayer and cancelPendingCallbacks tear down playback and
 * pending tasks when the carousel item changes, on pause and on destroy.
 */
package com.lorretec.mooda.Activities;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.mooda.Models.Category;
import com.lorretec.mooda.Models.Movie;
import com.lorretec.mooda.Models.MovieInfo;
import com.lorretec.mooda.R;
import com.lorretec.mooda.Utils.YouPlayerLayout;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.StreamVolumeManager;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.HandlerWrapper;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.internal.firebase_auth_api.tb;
import com.google.android.material.textfield.TextInputEditText;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import com.android.volley.toolbox.JsonObjectRequest;

import app.adapters.CategoryAdapter;
import app.adapters.MovieAdapter;
import app.interfaces.CategoryListener;
import app.data.ConnectivityChecker;
import app.data.MovieListParser;
import app.data.RequestManager;
import app.data.StreamRepository;
import app.guide.ListPrefsStore;
import app.listeners.ActivityTaskRunnable;
import app.listeners.ClearSearchClickListener;
import app.listeners.DelayedActionRunnable;
import app.listeners.InfoAndRowClickListener;
import app.listeners.DispatchRunnable;
import app.listeners.ExternalPlayerClickListener;
import app.listeners.FeatureCallbacks;
import app.listeners.FocusAlphaListener;
import app.listeners.FocusChangeListener;
import app.listeners.ListDialogClickListener;
import app.listeners.MovieClickListener;
import app.listeners.MovieLongClickListener;
import app.listeners.MovieSearchWatcher;
import app.listeners.PlayerEventListener;
import app.listeners.PlayerFactory;
import app.listeners.SpeedResultRunnable;
import app.media.ApiUrlBuilder;
import app.media.AppConfig;
import app.media.AspectRatioLayoutListener;
import app.media.BitmapTextLoader;
import app.media.EllipsizeListener;
import app.media.EpgTimeHelper;
import app.media.LayoutWidthTask;
import app.media.YouWebPlayer;
import app.media.Preferences;
import app.media.Utils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

import t2.g_2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.util.ScrollListenerAdapter;

/**
 * Besides CategoryListener, two picker callback interfaces are implemented, and their calls arrive
 * through the overriding methods a and c below. The lint suppression covers the many views kept in
 * static fields.
 */
@SuppressLint({"Registered", "StaticFieldLeak"})
public class MovieActivity extends Activity implements CategoryListener, DiscreteScrollView.c_2<MovieAdapter.MovieViewHolder>, DiscreteScrollView.b_2<MovieAdapter.MovieViewHolder> {
    // Category list that filterByCategory indexes by the clicked position, reading each entry's
    // id.
    public static List<Category> categories;
    // Titles currently shown. filterByCategory replaces this list and hands it to the adapter, and
    // its size bounds currentIndex in the move methods.
    public static List<Movie> movies;
    // Raw list whose element 0 must be a MovieInfo. bindMovieInfo and loadBackdrop cast that
    // element and fail on an empty list.
    public static ArrayList movieInfoList;
    // Settings stores opened in onCreate. resumeSettings holds watched positions in milliseconds
    // keyed by the stream id as a string.
    public static Preferences generalSettings;
    public static Preferences resumeSettings;
    public static Preferences mediaSettings;
    public static EpgTimeHelper timeFormatter;
    public static ApiUrlBuilder urlBuilder;
    // Unfiltered title list that category filtering copies from; category id 0 takes all of it.
    public static ArrayList allMovies;
    public ArgbEvaluator colorEvaluator;
    public boolean autoTrailer;
    // Seconds before the auto trailer starts; onCreate multiplies it by 1000 into
    // trailerStartDelay.
    public int autoTrailerStartTime;
    public int autoTrailerTime;
    public boolean autoTrailerMovie;
    public boolean movieZoom;
    @SuppressLint("StaticFieldLeak")
    public static FrameLayout topLayout;
    // These two colors are the end points of the overlay blend that method c computes with
    // colorEvaluator.
    public int colorBackground;
    public int colorTransparent;
    @SuppressLint("StaticFieldLeak")
    public static LinearLayout infoLayout;
    @SuppressLint("StaticFieldLeak")
    public static FrameLayout backdropLayout;
    @SuppressLint("StaticFieldLeak")
    public static ImageView backdropImage;
    @SuppressLint("StaticFieldLeak")
    public static TextView nameText;
    @SuppressLint("StaticFieldLeak")
    public static TextView nameMaskText;
    @SuppressLint("StaticFieldLeak")
    public static RatingBar ratingBar;
    @SuppressLint("StaticFieldLeak")
    public static TextView ratingText;
    @SuppressLint("StaticFieldLeak")
    public static TextView releaseDateText;
    @SuppressLint("StaticFieldLeak")
    public static TextView genreText;
    public static String genre;
    @SuppressLint("StaticFieldLeak")
    public static ImageView durationIcon;
    @SuppressLint("StaticFieldLeak")
    public static TextView durationText;
    @SuppressLint("StaticFieldLeak")
    public static TextView directorText;
    @SuppressLint("StaticFieldLeak")
    public static TextView castText;
    @SuppressLint("StaticFieldLeak")
    public static TextView plotText;
    public static String plot;
    @SuppressLint("StaticFieldLeak")
    public static ImageView flagImage;
    @SuppressLint("StaticFieldLeak")
    public static LinearLayout trailerLayout;
    @SuppressLint("StaticFieldLeak")
    public static ImageView trailerIcon;
    @SuppressLint("StaticFieldLeak")
    public static TextView trailerText;
    @SuppressLint("StaticFieldLeak")
    public static Button coverImagesButton;
    @SuppressLint("StaticFieldLeak")
    public static LinearLayout speedKeyInfoLayout;
    @SuppressLint("StaticFieldLeak")
    public static LinearLayout continueLayout;
    @SuppressLint("StaticFieldLeak")
    public static ProgressBar continueProgress;
    @SuppressLint("StaticFieldLeak")
    public static TextView continueText;
    @SuppressLint("StaticFieldLeak")
    public static TextView listCounterText;
    @SuppressLint("StaticFieldLeak")
    public static TextView listCategoryText;
    @SuppressLint("StaticFieldLeak")
    public static TextView focusCategoryText;
    @SuppressLint("StaticFieldLeak")
    public static ImageView searchClearButton;
    @SuppressLint("StaticFieldLeak")
    public static ProgressBar listProgress;
    @SuppressLint("StaticFieldLeak")
    public static TextInputEditText searchBar;
    @SuppressLint("StaticFieldLeak")
    public static ImageView infoButton;
    // Id and length in seconds of the last title bound in movie mode; onResume uses them to redraw
    // the resume bar.
    public static int streamId;
    public static int durationSecs;
    public static String mediaUrl;
    public static media.PlayerHolder playerHolder;
    // Set by bindMovieInfo to the bound title's trailer URL, or to null when it has none.
    public static String trailerUrl;
    public static String posterUrl;
    // Milliseconds from binding a title to running trailerRunnable; for example, a start time of 5
    // gives 5000.
    public static int trailerStartDelay;
    // Handler created in onCreate. bindMovieInfo posts trailerRunnable on it and
    // cancelPendingCallbacks removes that task again.
    public static Handler trailerHandler;
    public static DelayedActionRunnable trailerRunnable;
    // Title of the focused item. bindMovieInfo reads it raw for the flag scan, then overwrites it
    // with the cleaned title.
    public static String movieName;
    public ConnectivityChecker networkChecker;
    public YouPlayerLayout videoView;
    // Set on the first down event of a tracked key; onKeyUp only moves the picker while it is
    // true.
    public boolean keyHeld;
    // Inline player built by playVideo. It is null whenever releasePlayer has run, and
    // releasePlayer checks that before tearing it down.
    public SimpleExoPlayer player;

    // Pending stream request, cancelled and cleared by releasePlayer.
    public JsonObjectRequest streamRequest;
    public YouWebPlayer webView;
    public int selectedCategory;
    public RecyclerView categoryRecycler;
    public CategoryAdapter categoryAdapter;
    // Carousel of titles; only while its alpha is exactly 1 do the key handlers move it.
    public DiscreteScrollView moviePicker;
    public MovieAdapter movieAdapter;
    public ListPrefsStore favoriteStore;
    public ImageView currentFavoriteIcon;
    public View currentItemView;
    // Index into movies of the wanted item. The move methods change it and scrollToCurrent maps it
    // to an adapter position.
    public int currentIndex = 0;
    // When false, scrollToCurrent does nothing. Each scroll sets it to false; the constructor and
    // method a set it back to true.
    public boolean needsScroll;
    public Handler uiHandler;
    public boolean infoShown;
    public ActivityTaskRunnable hideInfoRunnable;
    public StreamRepository categoryLoader;
    public PlayerView playerView;
    // Intent flag. True selects the movie endpoint, store mode 1 and resume tracking; false
    // selects series and store mode 2.
    public boolean modeSwitch;
    // needsScroll starts true so the first scrollToCurrent call is not skipped.
    public MovieActivity() {
        this.needsScroll = true;
    }

    static {
        // The lists are created here so they are non-null before any instance exists, and vector
        // drawables from resources are enabled for older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        movies = new ArrayList<>();
        allMovies = new ArrayList<>();
        movieInfoList = new ArrayList<>();
    }
    // Shows how far a title was watched. The position saved under the stream id key, in
    // milliseconds, becomes seconds and then a percentage of streamDuration. The bar appears only
    // if media resume is on, isMovie is true and both position and duration are above zero;
    // otherwise it is hidden.
    @SuppressLint("SetTextI18n")
    public static void showResumeProgress(Context context, String streamId, int streamDuration, boolean isMovie) {
        boolean showProgress = mediaSettings.getBoolean("MediaResume") && isMovie;
        long position = resumeSettings.prefs.getLong(streamId, 0);
        long watchedTime = TimeUnit.MILLISECONDS.toSeconds(position);
        // Example: a saved position of 1,800,000 ms is 1800 s. With a 7200 s duration, progress is
        // 1800*100/7200 = 25 and 5400 s remain.
        if (((position > 0) & (streamDuration > 0)) & showProgress) {
            int progress = (int) watchedTime * 100 / streamDuration;
            int remaining = (int) (streamDuration - watchedTime);

            continueLayout.setAlpha(1);
            continueLayout.setVisibility(View.VISIBLE);
            continueProgress.setProgress(progress);
            continueProgress.setSecondaryProgress(progress);
            String format = context.getString(R.string.movieinfo_duration_info);
            // With 5400 s remaining, hours is 1 and minutes is 30, so the text reads 01:30;
            // seconds are not shown.
            int hours = remaining / 3600;
            int minutes = remaining % 3600 / 60;
            int seconds = remaining % 60;
            continueText.setText(String.format(format, String.format("%02d:%02d", hours, minutes)));
        } else {
            continueLayout.setVisibility(View.GONE);
        }
    }

    // Sets the fallback backdrop at once, then lets Glide replace it with the first backdrop URL
    // of the first MovieInfo, with the same fallback on a load error. If the array is null or its
    // first entry cannot be read, the fallback stays.
    public static void loadBackdrop(Context context, ImageView image) {
        JSONArray backdrop_path = ((MovieInfo) movieInfoList.get(0)).backdropPath;
        image.setImageResource(R.drawable.bg_backdrop_not);

        if (backdrop_path != null) {
            try {
                Glide.with(context).load(backdrop_path.getString(0)).centerCrop().error(R.drawable.bg_backdrop_not).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);

            } catch (Exception ignored) {}

        }
    }
    // Fills the info panel from element 0 of movieInfoList and from the static movieName and
    // posterUrl. It fades the panel in, builds the cover list for the dialog, then sets the
    // rating, resume bar, flag, title and texts, and finally arms the trailer timer. movieInfoList
    // must be non-empty and the trailer field non-null.
    @SuppressLint("SetTextI18n")
    public static void bindMovieInfo(Context context, boolean isMovie) {
        JSONArray backdropPath = ((MovieInfo) movieInfoList.get(0)).backdropPath;
        String rating = ((MovieInfo) movieInfoList.get(0)).rating;
        String releaseDate = ((MovieInfo) movieInfoList.get(0)).releaseDate;
        String genre = ((MovieInfo) movieInfoList.get(0)).genre;
        String duration = ((MovieInfo) movieInfoList.get(0)).duration;
        int durationInSecs = ((MovieInfo) movieInfoList.get(0)).duration_secs;
        String director = ((MovieInfo) movieInfoList.get(0)).director;
        String cast = ((MovieInfo) movieInfoList.get(0)).cast;
        String plot = ((MovieInfo) movieInfoList.get(0)).plot;
        String videoUrl = ((MovieInfo) movieInfoList.get(0)).youtube_trailer;
        int streamId = ((MovieInfo) movieInfoList.get(0)).stream_id;

        topLayout.setAlpha(1);
        final Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.anime_fade_in);
        topLayout.setAnimation(showAnimation);
        searchBar.animate().alpha(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(700);
        backdropImage.animate().alpha(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(700);

        // Two lists for the cover dialog: a numbered label, and the backdrop URL read at the same
        // index.
        ArrayList<String> itemList = new ArrayList<>();
        ArrayList<String> urlList = new ArrayList<>();

        if (backdropPath != null) {
            for (int i = 0; i < backdropPath.length(); i++) {
                try {
                    itemList.add(context.getString(R.string.movieinfo_covers_title) + " " + (i + 1));
                    urlList.add(backdropPath.getString(i));

                } catch (JSONException ignored) {}
            }
        }

        // Clears the old bitmap before loading, so the previous title's backdrop is not left on
        // screen while the new one loads.
        backdropImage.setImageBitmap(null);
        loadBackdrop(context, backdropImage);

        if (rating != null) {
            // Only plain decimal strings are parsed; text such as N/A, or an empty value, gives 0.
            // For example, 7.56 shows as 7.6 under the one-decimal format, while 0 dims the text
            // to 0.3 alpha.
            float fRating = rating.matches("[-+]?[0-9]*\\.?[0-9]+") ? Float.parseFloat(rating) : 0;
            boolean hasContent = fRating > 0;

            float alpha = hasContent ? 1 : 0.3f;

            DecimalFormat df = new DecimalFormat("#.#");
            String formattedRating = df.format(fRating);

            ratingBar.setRating(fRating);

            ratingText.setText(formattedRating);
            ratingText.setAlpha(alpha);
        }

        // The same color tints all three layers of the rating bar's drawable, so every star layer
        // shows one color.
        int color = context.getResources().getColor(R.color.colorEPG);
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(0).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(2).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // In movie mode the bound title's id and length are stored for onResume before the resume
        // bar is drawn; series hide the bar.
        if (isMovie) {
            MovieActivity.streamId = streamId;
            MovieActivity.durationSecs = durationInSecs;
            showResumeProgress(context, String.valueOf(streamId), durationSecs, true);
        } else {
            continueLayout.setVisibility(View.GONE);
        }

        // The last bracketed part of the title gives the country code for the flag
        String regex = "[(][^?].*?[)]";
        // Each match overwrites result, and digits and brackets are stripped. For example, Name
        // (2020) (US) gives us, while Name (US) (2020) leaves an empty string and hides the flag.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(movieName);

        String result = "";

        while (matcher.find()) {

            String group = matcher.group(0);

            if (group != null) {
                result = group.replaceAll("[()0-9]", "").toLowerCase().trim();
            } else {
                result = null;
            }

        }

        // A null or empty code hides the flag view instead of loading an image.
        String flagUrl = result != null && !result.isEmpty() ? String.format("https://flagcdn.com/w20/%s.png", result) : null;

        if (flagUrl != null) {
            flagImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(flagUrl).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(flagImage);
        } else {
            flagImage.setVisibility(View.GONE);
        }

        String notKnow = context.getString(R.string.warn_unknown_message);
        // The title is cleaned only after the flag scan, so the scan still sees the raw brackets;
        // the cleaned text then replaces movieName.
        movieName = Utils.clearTitle(context, movieName);

        nameText.setText(movieName);
        nameMaskText.setText(movieName);

        // Both layered title views are reset to 24sp, then a task that receives both views is
        // posted to run after layout.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
        nameMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
        nameText.post(new SpeedResultRunnable(nameText, context, nameMaskText, 1));
        // The white-to-gray pair is also stored in AppConfig.gradientColors as it is passed.
        AppConfig.postTextGradient(nameText, AppConfig.gradientColors = new int[]{context.getResources().getColor(android.R.color.white), context.getResources().getColor(android.R.color.darker_gray)});

        // Loads the poster as a bitmap for the title view
        com.bumptech.glide.RequestManager requestManager = Glide.with(context);
        com.bumptech.glide.RequestBuilder<Bitmap> bitmapRequest = requestManager.asBitmap()
                .load(posterUrl).diskCacheStrategy(DiskCacheStrategy.ALL);
        bitmapRequest.into(new BitmapTextLoader(nameText));

        // Missing values fall back, through Utils.firstNonEmpty, to fixed placeholders or to the
        // localized unknown text.
        releaseDateText.setText(Utils.firstNonEmpty(releaseDate, "01/01/2023"));

        // Series have no duration, so the duration icon and text are hidden.
        if (isMovie) {
            durationText.setText(Utils.firstNonEmpty(duration, "00:00:00"));
        } else {
            durationIcon.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
        }

        MovieActivity.genre = Utils.firstNonEmpty(genre, notKnow);
        genreText.setText(MovieActivity.genre);
        genreText.setSelected(true);

        directorText.setText(context.getString(R.string.movieinfo_director) + ": " + Utils.firstNonEmpty(director, notKnow));
        castText.setText(context.getString(R.string.movieinfo_cast) + ": " + Utils.firstNonEmpty(cast, notKnow));
        MovieActivity.plot = Utils.firstNonEmpty(plot, notKnow);
        plotText.setText(MovieActivity.plot);
        plotText.getViewTreeObserver().addOnGlobalLayoutListener(new EllipsizeListener(plotText, 5));

        infoButton.setOnClickListener(new InfoAndRowClickListener(1, context));

        // The trailer reference must be non-null. An empty string clears trailerUrl and hides the
        // trailer row; otherwise clicking the row opens the URL in an external player.
        if (videoUrl.length() != 0) {
            trailerUrl = videoUrl;
            trailerLayout.setVisibility(View.VISIBLE);
            trailerLayout.setOnClickListener(new ExternalPlayerClickListener(context, videoUrl));
        } else {
            trailerUrl = null;
            trailerLayout.setVisibility(View.GONE);
        }
        // The trailer task is posted after trailerStartDelay in every case, even with no trailer;
        // cancelPendingCallbacks removes it when the carousel item changes.
        trailerHandler.postDelayed(trailerRunnable, trailerStartDelay);
        trailerLayout.setOnFocusChangeListener(new FocusChangeListener(1, context));
        coverImagesButton.setOnClickListener(new ListDialogClickListener(context, itemList, urlList));
    }

    // Runs for one carousel holder. It remembers the holder's favorite icon and mask view and
    // stops pending tasks and playback. It restores the item's 4 px padding and clear overlay and
    // marks that a scroll is needed. Then it dims a fully shown top panel to 0.3 and posts
    // hideInfoRunnable after 500 ms.
    @Override
    public final void a(MovieAdapter.MovieViewHolder viewHolder) {
        currentFavoriteIcon = viewHolder.favoriteIcon;
        currentItemView = viewHolder.favoriteMask;
        cancelPendingCallbacks();
        releasePlayer();

        viewHolder.movieLayout.setPadding(4, 4, 4, 4);
        viewHolder.overlay.setBackgroundColor(colorTransparent);

        needsScroll = true;

        // The exact-1 check leaves any other alpha, such as an already dimmed 0.3, untouched.
        if (topLayout.getAlpha() == 1) {
            topLayout.setAlpha(0.3f);
        }
        uiHandler.postDelayed(hideInfoRunnable, 500);

    }

    // Blends the two holders' overlays by the scroll offset. As the absolute position goes from 0
    // to 1, the left overlay moves from transparent to the grid background and the right one from
    // background to transparent. For example, -0.25 puts each color a quarter of the way along.
    // Padding is cleared on both, and a null holder skips the step.
    @Override
    public final void c(float position, MovieAdapter.MovieViewHolder left, MovieAdapter.MovieViewHolder right) {
        if (left != null && right != null) {
            float positionOffset = Math.abs(position);
            int color = (Integer) colorEvaluator.evaluate(positionOffset, colorTransparent, colorBackground);
            left.movieLayout.setPadding(0, 0, 0, 0);
            left.overlay.setBackgroundColor(color);
            color = (Integer) colorEvaluator.evaluate(positionOffset, colorBackground, colorTransparent);
            right.movieLayout.setPadding(0, 0, 0, 0);
            right.overlay.setBackgroundColor(color);
        }
    }

    // Rebuilds movies for the category at itemPosition. Id 0 copies allMovies and id -1 loads
    // favorites, or an empty list if there are none. Any other id keeps titles whose category_id
    // string parses to that id, and parsing throws on a non-numeric id. The adapter then gets the
    // new list, sorts it and reapplies the search text, and the panels hide if nothing is left.
    public final void filterByCategory(int itemPosition) {
        MovieActivity.movies = new ArrayList<>();
        boolean isFavoriteCategory = false;
        currentIndex = 0;
        selectedCategory = itemPosition;
        int categoryId = MovieActivity.categories.get(itemPosition).getCategory_id();

        if (categoryId == 0) {
            MovieActivity.movies.addAll(allMovies);
        } else if (categoryId == -1) {
            MovieActivity.movies.addAll(favoriteStore.loadMovies() != null ? favoriteStore.loadMovies() : new ArrayList<Movie>());
            isFavoriteCategory = true;
        } else {
            for (int index = 0; index < allMovies.size(); index++) {
                if (categoryId == Integer.parseInt(((Movie) allMovies.get(index)).getCategory_id())) {
                    MovieActivity.movies.add((Movie) allMovies.get(index));
                }
            }
        }

        MovieAdapter movieAdapter = this.movieAdapter;
        movieAdapter.allMovies = MovieActivity.movies;
        movieAdapter.movies = MovieActivity.movies;
        // The adapter's isFiltering flag is set only for the favorites category.
        movieAdapter.isFiltering = isFavoriteCategory;
        movieAdapter.sortMovies(MovieActivity.movies);
        movieAdapter.notifyDataSetChanged();
        // requireNonNull throws if the search bar returns no Editable text.
        this.movieAdapter.filter(Objects.requireNonNull(MovieActivity.searchBar.getText()).toString());

        updateInfoAlpha();
    }

    // Tears down whatever is playing. It cancels the pending stream request and fully releases the
    // inline player and the web player if either exists. It fades the backdrop and resume bar back
    // in while the player view fades out. With nothing active every branch is skipped, so repeated
    // calls from onPause and onDestroy do nothing extra.
    public final void releasePlayer() {
        if (streamRequest != null) {
            streamRequest.cancel();
            streamRequest = null;
        }
        if (player != null) {
            // Stops the player and frees its resources
            player.s(false);
            player.g0();
            player.i0();
            // Below API 21 the player's AudioTrack is released here and its field cleared.
            if (Util.SDK_INT < 21) {
                AudioTrack audioTrack = player.s;
                if (audioTrack != null) {
                    audioTrack.release();
                    player.s = null;
                }
            }
            player.m.a();
            StreamVolumeManager volumeManager = player.o;
            StreamVolumeManager.VolumeChangeReceiver volumeReceiver = volumeManager.receiver;
            // Unregistering can throw a RuntimeException; the error is logged and the field is
            // still cleared, so unregistering is not tried again.
            if (volumeReceiver != null) {
                try {
                    volumeManager.applicationContext.unregisterReceiver(volumeReceiver);
                } catch (RuntimeException e) {
                    com.google.android.exoplayer2.util.Log.c("StreamVolumeManager", "Error unregistering stream volume receiver", e);
                }
                volumeManager.receiver = null;
            }
            player.n_2.c = null;
            player.n_2.a();
            ExoPlayerImpl exoPlayer = player.d_3;
            String hashCode = Integer.toHexString(System.identityHashCode(exoPlayer));
            String deviceInfo = Util.DEVICE_DEBUG_INFO;
            HashSet<String> moduleSet = ExoPlayerLibraryInfo.registeredModules;
            String registeredModules;
            // The module list string is read under the ExoPlayerLibraryInfo class lock.
            synchronized (ExoPlayerLibraryInfo.class) {
                registeredModules = ExoPlayerLibraryInfo.registeredModulesString;
            }
            // Logs the release with the player's identity hash in hex, the device info and the
            // module list.
            Log.i("ExoPlayerImpl", b2.k_2.d(tb.d(registeredModules, tb.d(deviceInfo, tb.d(hashCode, 36))), "Release ", hashCode, " [ExoPlayerLib/2.15.1] [", deviceInfo)
                    .append("] [").append(registeredModules).append("]").toString());
            if (!exoPlayer.h.z()) {
                ListenerSet listenerSet = exoPlayer.i;
                listenerSet.queueEvent(11, new FeatureCallbacks(4));
                listenerSet.flushEvents();
            }
            // After the optional final event, the listener set is released and the internal
            // handler's pending work is cleared.
            exoPlayer.i.release();
            exoPlayer.f.removeCallbacksAndMessages();
            AnalyticsCollector analyticsCollector = exoPlayer.o;
            if (analyticsCollector != null) {
                exoPlayer.q.a(analyticsCollector);
            }
            // The stored playback info is replaced by copies with a new playback state and with
            // the loading period set to the current period. The buffered position is reset to the
            // current position and the total buffered time to 0.
            PlaybackInfo playbackInfo = exoPlayer.E.copyWithPlaybackState(1);
            exoPlayer.E = playbackInfo;
            PlaybackInfo playbackInfo2 = playbackInfo.copyWithLoadingMediaPeriodId(playbackInfo.periodId);
            exoPlayer.E = playbackInfo2;
            playbackInfo2.bufferedPositionUs = playbackInfo2.positionUs;
            exoPlayer.E.totalBufferedDurationUs = 0L;
            // An analytics event is stored and sent, then a dispatch task is posted on the
            // analytics handler, which must be non-null or checkStateNotNull throws.
            AnalyticsCollector analytics = player.l;
            AnalyticsListener.EventTime eventTime = analytics.generateCurrentPlayerMediaPeriodEventTime();
            analytics.eventTimes.put(1036, eventTime);
            analytics.sendEvent(eventTime, 1036, new g_2(eventTime, 0));
            HandlerWrapper analyticsHandler = analytics.handler;
            Assertions.checkStateNotNull(analyticsHandler);
            analyticsHandler.post(new DispatchRunnable(5, analytics));
            player.b0();
            // The output Surface is released and the reference dropped.
            Surface surface = player.u;
            if (surface != null) {
                surface.release();
                player.u = null;
            }
            player.E = Collections.emptyList();
            // Dropping the reference marks that nothing plays; playVideo builds a new player on
            // each call.
            player = null;
            continueLayout.animate().alpha(1.0f).setDuration(700).setInterpolator(new DecelerateInterpolator());
            backdropImage.animate().alpha(1.0f).setDuration(700).setInterpolator(new DecelerateInterpolator());

            playerView.animate().alpha(0.0f).setDuration(700).setInterpolator(new DecelerateInterpolator());
        }
        if (webView != null) {
            // The web player is detached from its parent before it is destroyed, and the field is
            // cleared in either case.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
            }
            webView = null;
            continueLayout.animate().alpha(1.0f).setDuration(700).setInterpolator(new DecelerateInterpolator());
            backdropImage.animate().alpha(1.0f).setDuration(700).setInterpolator(new DecelerateInterpolator());
            videoView.animate().alpha(0.0f).setDuration(700).setInterpolator(new DecelerateInterpolator());
        }

    }
    public final void playVideo(String url) {
        String userAgent = "";
        if (playerView != null) {
            MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
            Uri uri = null;
            if (url != null) {
                uri = Uri.parse(url);
            }
            mediaItemBuilder.uri = uri;
            mediaItemBuilder.mimeType = "video/*";
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
            renderersFactory.extensionRendererMode = 2;
            SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(this, renderersFactory);

            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
            userAgent = mediaSettings.getString("UserAgent");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("User-Agent", userAgent + " LibVLC/3.0.16");
            HttpDataSource.RequestProperties requestProperties = httpDataSourceFactory.defaultRequestProperties;
            // The header map is written into the factory's default request properties while
            // holding their lock.
            synchronized (requestProperties) {
                requestProperties.b = null;
                requestProperties.a.clear();
                requestProperties.a.putAll(headers);
            }
            httpDataSourceFactory.allowCrossProtocolRedirects = true;
            DefaultExtractorsFactory extractorFactory = new DefaultExtractorsFactory();

            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(httpDataSourceFactory, extractorFactory);

            Assertions.checkState(!playerBuilder.s);
            playerBuilder.e = mediaSourceFactory;
            Assertions.checkState(!playerBuilder.s);
            playerBuilder.s = true;
            player = new SimpleExoPlayer(playerBuilder);
            player.setMediaItems(Collections.singletonList(mediaItemBuilder.build()));
            player.prepare();
            Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            // Colors passed as 0 are fully transparent, so captions get no background or window
            // box.
            CaptionStyleCompat captionStyle = new CaptionStyleCompat(Color.WHITE, 0, 0, 2, Color.BLACK, typeface);
            playerView.getSubtitleView().setStyle(captionStyle);
            playerView.setPlayer(player);
            player.d_3.addListener(new PlayerEventListener(this));
        }
    }

    // Binds every static view, posts sizing tasks and opens the General, Media and Resume settings
    // to read the trailer and zoom options. When online it builds the category and carousel
    // adapters, requests the stream list and configures the picker. Offline it only finds the
    // picker and shows a toast, leaving hideInfoRunnable and trailerRunnable unset.
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_movie);

        colorEvaluator = new ArgbEvaluator();
        colorTransparent = ContextCompat.getColor(this, android.R.color.transparent);
        colorBackground = ContextCompat.getColor(this, R.color.colorBGMovieGrid);
        topLayout = findViewById(R.id.movie_top_layout);

        // The layout listener and the width tasks posted below run after the first layout pass,
        // when view sizes are known.
        FrameLayout frameLayout = backdropLayout = findViewById(R.id.movie_backdrop_layout);
        backdropLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AspectRatioLayoutListener(frameLayout));

        LinearLayout linearLayout = findViewById(R.id.movie_tool_layout);
        LayoutWidthTask widthTask = new LayoutWidthTask(1.8, this, linearLayout, frameLayout);
        frameLayout.post(widthTask);

        searchClearButton = findViewById(R.id.movie_searchbar_clear_button);
        searchClearButton.setOnClickListener(new ClearSearchClickListener(0));

        infoButton = findViewById(R.id.movie_info_button);
        findViewById(R.id.movie_sort_button).setOnClickListener(new MovieClickListener(this, 1));
        playerView = findViewById(R.id.movie_exoplayer);
        searchBar = findViewById(R.id.movie_searchbar);

        listProgress = findViewById(R.id.listProgressBar);
        findViewById(R.id.gradient_left);
        findViewById(R.id.gradient_bottom);
        LinearLayout infoLinearLayout = infoLayout = findViewById(R.id.movie_info_layout);
        backdropLayout.post(new LayoutWidthTask(1.5, this, infoLinearLayout, backdropLayout));
        backdropImage = findViewById(R.id.backdrop);

        nameText = findViewById(R.id.name);
        nameMaskText = findViewById(R.id.nameMask);
        ratingBar = findViewById(R.id.ratingBar);
        ratingText = findViewById(R.id.rating);
        releaseDateText = findViewById(R.id.releasedate);
        genreText = findViewById(R.id.genre);
        durationIcon = findViewById(R.id.durationIcon);
        durationText = findViewById(R.id.duration);
        directorText = findViewById(R.id.director);
        castText = findViewById(R.id.cast);
        plotText = findViewById(R.id.plot);
        flagImage = findViewById(R.id.flag);
        trailerLayout = findViewById(R.id.trailer);
        trailerIcon = findViewById(R.id.trailer_icon);
        trailerText = findViewById(R.id.trailer_text);
        coverImagesButton = findViewById(R.id.coverimages);

        Button downloadButton = findViewById(R.id.download);

        speedKeyInfoLayout = findViewById(R.id.speedKeyInfoLayout);

        continueLayout = findViewById(R.id.continueLayout);
        backdropLayout.post(new LayoutWidthTask(1.5, this, continueLayout, backdropLayout));
        continueProgress = findViewById(R.id.continueProgress);
        continueText = findViewById(R.id.continueText);
        listCounterText = findViewById(R.id.listCounter);
        listCategoryText = findViewById(R.id.listCategory);
        focusCategoryText = findViewById(R.id.focusCategory);
        videoView = findViewById(R.id.movie_youwebview);
        networkChecker = new ConnectivityChecker(this);
        urlBuilder = new ApiUrlBuilder(this);
        timeFormatter = new EpgTimeHelper(this);

        getSharedPreferences("Profile", Context.MODE_PRIVATE).edit();
        Preferences.open(this, "Cache");
        generalSettings = Preferences.open(this, "General");
        mediaSettings = Preferences.open(this, "Media");
        resumeSettings = Preferences.open(this, "Resume");
        categoryLoader = new StreamRepository(this);
        // The intent flag defaults to false, which selects series. It decides the mode for the
        // favorites store, the adapter, the parental filter and the request below.
        boolean movieMode = this.modeSwitch = getIntent().getBooleanExtra("modeSwitch", false);
        favoriteStore = new ListPrefsStore(movieMode ? 1 : 2, this, "Favorite");
        uiHandler = new Handler();
        trailerHandler = new Handler();

        movieZoom = generalSettings.getBoolean("MovieZoom");
        autoTrailer = generalSettings.getBoolean("AutoTrailer");
        autoTrailerMovie = generalSettings.getBoolean("AutoTrailerMovie");
        autoTrailerStartTime = generalSettings.getInt("AutoTrailerStartTime");
        autoTrailerTime = generalSettings.getInt("AutoTrailerTime");
        generalSettings.getInt("AutoTrailerQuality");
        trailerStartDelay = autoTrailerStartTime * 1000;

        if (networkChecker.isOnline()) {
            // The adapters start empty; MovieListParser receives both, plus the repository, for
            // when the request answers.
            List<Category> list = Collections.emptyList();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            categoryAdapter = new CategoryAdapter(this, list, this);
            this.categoryRecycler = findViewById(R.id.catRecyclerView);
            this.categoryRecycler.setLayoutManager(linearLayoutManager);
            this.categoryRecycler.setAdapter(this.categoryAdapter);
            ArrayList<Movie> movieList = new ArrayList<>();
            MovieActivity.movies = movieList;
            this.movieAdapter = new MovieAdapter(this, movieList, movieMode);
            StreamRepository streamRepository = this.categoryLoader;
            MovieAdapter adapter = this.movieAdapter;
            CategoryAdapter categoryAdapter = this.categoryAdapter;
            int storeMode = movieMode ? 1 : 2;
            Activity activity = streamRepository.activity;
            // The repository's parental filter uses the same mode number as the favorites store.
            streamRepository.parentalFilter = new ListPrefsStore(storeMode, activity, "Parental");
            RequestManager manager = RequestManager.getInstance(activity);
            // The request uses category id 0, the same id that filterByCategory treats as all
            // titles.
            String url = String.valueOf(0);
            String action = movieMode ? "&action=get_vod_streams&category_id=" : "&action=get_series&category_id=";
            url = ApiUrlBuilder.getPlayerApiUrl() + action + url;
            MovieListParser movieListParser = new MovieListParser(streamRepository, adapter, categoryAdapter, movieMode);
            PlayerFactory errorListener = new PlayerFactory(1);
            manager.enqueue(new com.android.volley.toolbox.JsonArrayRequest(url, movieListParser, errorListener));
            this.moviePicker = findViewById(R.id.picker);

            this.moviePicker.setOrientation(DSVOrientation.HORIZONTAL);
            this.moviePicker.scrollStateChangeListeners.add(new ScrollListenerAdapter<>(this));
            this.moviePicker.onItemChangedListeners.add(this);
            // The adapter is wrapped so the carousel scrolls endlessly; scrollToCurrent relies on
            // this wrapper to map indexes.
            this.moviePicker.setAdapter(new InfiniteScrollAdapter<>(this.movieAdapter));
            this.moviePicker.setSlideOnFling(true);
            this.moviePicker.scrollToPosition(0);
            this.moviePicker.smoothScrollToPosition(0);
            // In zoom mode ItemSpacing gives each side -6 dp, so neighbors overlap slightly;
            // without zoom it adds nothing.
            ItemSpacing itemSpacing = new ItemSpacing();
            this.moviePicker.addItemDecoration(itemSpacing);
            this.moviePicker.setItemTransitionTimeMillis(50);
            // Zoom mode scales the side items down to 80%
            ScaleTransformer scaleTransformer = new ScaleTransformer();
            float minScale = 1.0f;
            float maxScale = movieZoom ? 1.02f : 1.0f;
            if (movieZoom) {
                minScale = 0.8f;
            }
            // Zoom mode stores 0.8 and 0.22, the gap up to 1.02; otherwise it stores 1.0 and 0.
            scaleTransformer.c = minScale;
            scaleTransformer.d = maxScale - minScale;
            this.moviePicker.setItemTransformer(scaleTransformer);
            this.moviePicker.setOnClickListener(new MovieClickListener(this, 0));

            this.moviePicker.setOnLongClickListener(new MovieLongClickListener(this));
            this.moviePicker.setOnFocusChangeListener(new FocusAlphaListener(this, 3));

            searchBar.addTextChangedListener(new MovieSearchWatcher(this));

            this.moviePicker.requestFocus();
            // These tasks are created only on the online path, and bindMovieInfo and
            // cancelPendingCallbacks use them.
            this.hideInfoRunnable = new ActivityTaskRunnable(1, this);
            trailerRunnable = new DelayedActionRunnable(1, this);
        } else {
            // The picker stays empty, but the key handlers read it.
            this.moviePicker = findViewById(R.id.picker);
            AppConfig.showToastText(this, this.getString(R.string.error_network_message));
        }
    }
    // Shows a one-message dialog whose button listener receives the dialog itself.
    public static void showInfoDialog(Context context, String infoText) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_dialog);
        ((TextView) dialog.findViewById(R.id.text_info)).setText(infoText);
        ((TextView) dialog.findViewById(R.id.button_info)).setOnClickListener(new InfoAndRowClickListener(0, dialog));
        dialog.show();
    }

    // Wraps the base context in a configuration built by AppConfig, so resources resolve with its
    // locale override.
    @Override
    @SuppressLint("ObsoleteSdkInt")
    public final void attachBaseContext(Context context) {
        Configuration override = AppConfig.createLocaleConfiguration(context);
        Context localeContext = context.createConfigurationContext(override);
        super.attachBaseContext(localeContext);
    }

    // Scrolls the carousel to currentIndex unless the list is empty, the loading bar is showing or
    // no scroll is pending. The infinite wrapper maps the index to its closest adapter position,
    // so a jump from the last item to 0 takes the short way; any other adapter scrolls to 0.
    // needsScroll stays false afterwards until method a sets it again.
    public final void scrollToCurrent() {
        int position;
        if (movies.size() == 0 | listProgress.getVisibility() == View.VISIBLE | !needsScroll) {
            return;
        }

        RecyclerView.Adapter innerAdapter = moviePicker.getAdapter();

        if (innerAdapter instanceof InfiniteScrollAdapter)
            position = ((InfiniteScrollAdapter) innerAdapter).getClosestPosition(currentIndex);

        else
            position = 0;

        moviePicker.smoothScrollToPosition(position);
        needsScroll = false;
    }

    // Moves ten items: direction 0 goes forward, -1 goes back and any other value resets to 0.
    // With 100 titles, forward from 95 stops at 99 and from 99 wraps to 0; back from 5 clamps to 0
    // and from 0 wraps to 99.
    public final void moveByPage(int direction) {
        int position;
        switch (direction) {
            case 0: {
                if (currentIndex != movies.size() - 1) {
                    if (currentIndex + 10 < movies.size()) {
                        position = currentIndex + 10;
                    } else {
                        position = movies.size() - 1;
                    }
                } else {
                    position = 0;
                }
            }
            break;
            case -1: {
                if (currentIndex != 0) {
                    position = currentIndex - 10;
                    if (position < 0) {
                        position = 0;
                    }
                } else {
                    position = movies.size() - 1;
                }
                break;
            }
            default:
                position = 0;
        }
        currentIndex = position;
        scrollToCurrent();
    }

    // Moves one item with wraparound. Direction 0 from the last index goes to 0, -1 from index 0
    // goes to size - 1, and any other value resets to 0.
    public final void moveByStep(int direction) {
        int position;
        switch (direction) {
            case 0: {
                if (currentIndex < movies.size() - 1) {
                    position = currentIndex + 1;
                } else {
                    position = 0;
                }

                currentIndex = position;
                break;
            }
            case -1: {
                position = currentIndex;

                // With an empty list this sets currentIndex to -1, and scrollToCurrent then
                // returns early on the empty list.
                if (position <= 0) {
                    position = movies.size();
                }

                currentIndex = position - 1;
                break;

            }

            default:
                currentIndex = 0;
                break;
        }

        scrollToCurrent();
    }

    // When no titles are left, it stops playback and pending tasks and hides the info and backdrop
    // panels; otherwise both panels show at full alpha.
    public final void updateInfoAlpha() {
        float alpha;
        if (MovieActivity.movies.size() <= 0) {
            cancelPendingCallbacks();
            releasePlayer();
            alpha = 0f;
        } else {
            alpha = 1f;
        }
        MovieActivity.infoLayout.setAlpha(alpha);
        MovieActivity.backdropLayout.setAlpha(alpha);
    }

    // Removes both delayed tasks and clears infoShown; removing a task that is not queued has no
    // effect.
    public final void cancelPendingCallbacks() {
        uiHandler.removeCallbacks(hideInfoRunnable);
        trailerHandler.removeCallbacks(trailerRunnable);
        infoShown = false;
    }

    // Stops pending tasks and playback when the screen is destroyed.
    @Override
    public final void onDestroy() {
        super.onDestroy();
        cancelPendingCallbacks();
        releasePlayer();
    }

    // While the picker is fully opaque, downs of left/right, A/D and rewind/fast-forward are
    // consumed and tracked, so long presses are reported; the move itself waits for onKeyUp.
    // keyHeld is set only on the first, non-repeat down.
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (moviePicker.getAlpha() == 1 && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_A || keyCode == KeyEvent.KEYCODE_D || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                event.startTracking();
                if (event.getRepeatCount() == 0) {
                    keyHeld = true;
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Long presses of left or right are consumed while the picker is opaque instead of being
    // passed to the superclass.
    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return moviePicker.getAlpha() == 1 && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) ? true : super.onKeyLongPress(keyCode, event);
    }

    // Moves on key release: left and right step one item, A and rewind page back ten, D and
    // fast-forward page forward ten. This happens only while the picker is opaque and keyHeld is
    // set; other keys go to the superclass.
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((moviePicker.getAlpha() == 1) & keyHeld) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                moveByStep(-1);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                moveByStep(0);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_A) {
                moveByPage(-1);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_D) {
                moveByPage(0);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                moveByPage(-1);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                moveByPage(0);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    // Leaving the screen cancels the trailer and hide tasks and releases any player, so playback
    // stops with the screen.
    @Override
    public final void onPause() {
        super.onPause();
        cancelPendingCallbacks();
        releasePlayer();
    }

    // Redraws the resume bar for the last bound title when the screen returns. In series mode
    // modeSwitch is false, so the bar is hidden.
    @Override
    public final void onResume() {
        super.onResume();
        showResumeProgress(this, String.valueOf(streamId), durationSecs, modeSwitch);
    }

    // Gives each carousel item equal left and right offsets of spacing dp converted to pixels,
    // only in zoom mode; top and bottom stay 0. With density 2.0 and spacing -6, each side gets
    // -12 px, which pulls neighbors together.
    public final class ItemSpacing extends RecyclerView.ItemDecoration {
        public final int spacing;
        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            float density = view.getResources().getDisplayMetrics().density;
            MovieActivity activity = MovieActivity.this;
            rect.left = (int) (density * (activity.movieZoom ? spacing : 0));
            rect.right = (int) (view.getResources().getDisplayMetrics().density * (activity.movieZoom ? spacing : 0));
            rect.top = 0;
            rect.bottom = 0;
        }

        public ItemSpacing() {
            spacing = -6;
        }
    }

}
