/*
 * Shows one series' seasons and episodes as two vertical, looping pickers beside a series info
 * panel. onCreate binds the views and reads series_id and series_title from the launching intent.
 * It then wires both pickers and enqueues a get_series_info request whose EpisodesParser receives
 * both adapters, so the data arrives asynchronously after the screen is built. The info views and
 * both lists are static, so showSeriesInfo can update the screen without an activity reference,
 * but only after onCreate has assigned them. onResume re-centres the episode picker on
 * savedEpisodeIndex once episodes exist.
 */
package com.lorretec.mooda.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.mooda.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.yarolegovich.discretescrollview.util.ScrollListenerAdapter;

import app.adapters.EpisodeAdapter;
import app.adapters.SeasonAdapter;
import app.data.ConnectivityChecker;
import app.data.EpisodesParser;
import app.data.RequestManager;
import app.data.StreamRepository;
import app.listeners.ClickHandler;
import app.listeners.EpisodeKeyListener;
import app.listeners.EpisodeScrollListener;
import app.listeners.SeasonScrollListener;
import app.listeners.FeatureCallbacks;
import app.listeners.FocusAlphaListener;
import app.listeners.FocusChangeListener;
import app.listeners.MultiCallback;
import app.media.ApiUrlBuilder;
import app.media.AppConfig;
import app.media.Preferences;
import app.media.Utils;
import com.android.volley.toolbox.JsonObjectRequest;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.EpisodeCallback;

import java.util.ArrayList;

@SuppressLint("StaticFieldLeak")
public class EpisodesActivity extends AppCompatActivity implements EpisodeCallback {
    public DiscreteScrollView seasonsPicker, episodesPicker;
    public SeasonAdapter seasonAdapter;
    public EpisodeAdapter episodeAdapter;
    /**
     * Holds the seasons wrapper only until onCreate reassigns it to the episodes wrapper, so
     * onResume's notifyDataSetChanged refreshes the episode picker.
     */
    public InfiniteScrollAdapter pickerAdapter;
    public String seriesId, seriesTitle;
    public StreamRepository streamRepository;
    public ApiUrlBuilder urlProvider;
    public ConnectivityChecker networkChecker;

    public int seasonIndex = 0;
    /**
     * scrollPending starts true and is cleared by onResume once it has scrolled to the saved
     * episode; movieZoomEnabled sets the scale range of both pickers.
     */
    public boolean movieZoomEnabled, scrollPending = true, initialFlag = true;
    /**
     * Replaced with fresh lists in each onCreate; onResume treats an empty episodeList as nothing
     * to restore.
     */
    public static ArrayList seasonList = new ArrayList(), episodeList = new ArrayList();
    public static ProgressBar episodesProgressBar;
    public static TextView titleView, titleMaskView, genreView, releaseDateView, ratingView, seasonsView;
    public static LinearLayout infoLayout;
    /**
     * A real item index, not a looping-adapter position; onResume converts it before scrolling.
     */
    public static int savedEpisodeIndex;

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public final void attachBaseContext(Context newBase) {
        // Resources resolved through this activity use the configuration returned by
        // AppConfig.createLocaleConfiguration.
        super.attachBaseContext(newBase.createConfigurationContext(AppConfig.createLocaleConfiguration(newBase)));
    }

    /**
     * Writes to the static views assigned in onCreate, so calling it before onCreate has run
     * throws NullPointerException. Each field passes through Utils.firstNonEmpty with its own
     * fallback: genre gets the unknown-value string, the release date a fixed default and the
     * rating "0".
     */
    public static void showSeriesInfo(Activity activity, String title, String genre, String releaseDate, String rating, String seasons) {
        title = Utils.clearTitle(activity, title);
        titleView.setText(title);
        titleMaskView.setText(title);
        AppConfig.postTextGradient(titleView, AppConfig.gradientColors);
        genre = Utils.firstNonEmpty(genre, activity.getString(R.string.warn_unknown_message));
        genreView.setText(genre);
        // If the layout ellipsizes this view as a marquee, setSelected(true) is what makes long
        // genre text scroll.
        genreView.setSelected(true);
        releaseDate = Utils.firstNonEmpty(releaseDate, "01/01/2023");
        releaseDateView.setText(releaseDate);
        rating = Utils.firstNonEmpty(rating, "0");
        ratingView.setText(rating);
        // A missing or empty count gets the fallback text instead of the filled-in template.
        seasons = seasons == null || seasons.isEmpty() ? null : String.format(activity.getString(R.string.seriesinfo_seasons_number), seasons);
        seasons = Utils.firstNonEmpty(seasons, activity.getString(R.string.seriesinfo_seasons_error));
        seasonsView.setText(seasons);

        // Make the infoLayout visible using an animation
        infoLayout.animate().alpha(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(700);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_episodes);

        seasonsPicker = findViewById(R.id.seasons_picker);
        episodesPicker = findViewById(R.id.episodes_picker);
        episodesProgressBar = findViewById(R.id.episodes_progressbar);
        ImageView background = findViewById(R.id.episode_background);
        infoLayout = findViewById(R.id.episodes_info_layout);
        titleView = findViewById(R.id.episodes_info_title);
        titleMaskView = findViewById(R.id.episodes_info_title_mask);
        genreView = findViewById(R.id.episodes_info_genre);
        releaseDateView = findViewById(R.id.episodes_info_releasedate);
        ratingView = findViewById(R.id.episodes_info_rating);
        seasonsView = findViewById(R.id.episodes_info_seasons);
        // Either extra is null when the intent lacks it, and a null series_id makes
        // Integer.parseInt below throw.
        seriesId = getIntent().getStringExtra("series_id");
        seriesTitle = getIntent().getStringExtra("series_title");

        // Initialize helpers
        streamRepository = new StreamRepository(this);
        networkChecker = new ConnectivityChecker(this);
        urlProvider = new ApiUrlBuilder(this);

        // Read once here, so a change to the MovieZoom setting takes effect only when the activity
        // is created again.
        movieZoomEnabled = Preferences.open(this, "General").getBoolean("MovieZoom");

        seasonList = new ArrayList();
        seasonAdapter = new SeasonAdapter(this, seasonList);

        int pickerOffscreenItems;
        float minScale, maxScale;
        seasonsPicker.setOrientation(DSVOrientation.VERTICAL);
        seasonsPicker.scrollStateChangeListeners.add(new ScrollListenerAdapter<>(new FeatureCallbacks(0)));
        seasonsPicker.onItemChangedListeners.add(new SeasonScrollListener(this));
        pickerAdapter = new InfiniteScrollAdapter<>(seasonAdapter);
        seasonsPicker.setAdapter(pickerAdapter);
        // Read right after seasonList was replaced and before the series request is sent, so it
        // reflects the list as it stands now, not the seasons loaded later.
        pickerOffscreenItems = seasonList.size();
        seasonsPicker.setOffscreenItems(pickerOffscreenItems);
        seasonsPicker.setSlideOnFling(true);
        seasonsPicker.scrollToPosition(0);
        seasonsPicker.smoothScrollToPosition(0);
        seasonsPicker.setItemTransitionTimeMillis(50);
        // Items are only scaled when movie zoom is enabled
        ScaleTransformer seasonsTransformer = new ScaleTransformer();
        // With zoom on, c gets 0.9 and d about 0.12 (1.02 minus 0.9); with zoom off, c is 1.0 and
        // d is 0.
        maxScale = movieZoomEnabled ? 1.02f : 1.0f;
        minScale = movieZoomEnabled ? 0.9f : 1.0f;
        seasonsTransformer.c = minScale;
        seasonsTransformer.d = maxScale - minScale;
        seasonsPicker.setItemTransformer(seasonsTransformer);
        seasonsPicker.setOnFocusChangeListener(new FocusChangeListener(0, this));
        seasonsPicker.setOnKeyListener(new EpisodeKeyListener(this, 1));
        seasonsPicker.requestFocus();

        // Manage episodes picker adapter
        episodeList = new ArrayList<>();
        episodeAdapter = new EpisodeAdapter(this, episodeList, this);
        // Build URL and do getJSON to retrieve episodes
        int seriesNumber = Integer.parseInt(seriesId);
        RequestManager requestManager = RequestManager.getInstance(streamRepository.activity);
        String url = String.format("%s&action=get_series_info&series_id=%s", ApiUrlBuilder.getPlayerApiUrl(), String.valueOf(seriesNumber));
        // The request runs asynchronously: EpisodesParser, which holds both adapters, handles the
        // JSON response and FeatureCallbacks(2) handles the error. The episode picker setup below
        // therefore runs before either of them.
        requestManager.enqueue(new JsonObjectRequest(url, new EpisodesParser(streamRepository, seasonAdapter, episodeAdapter, 0), new FeatureCallbacks(2)));

        episodesPicker.setOrientation(DSVOrientation.VERTICAL);
        episodesPicker.scrollStateChangeListeners.add(new ScrollListenerAdapter<>(new MultiCallback(0)));
        episodesPicker.onItemChangedListeners.add(new EpisodeScrollListener(this));
        // Overwrites the seasons wrapper in pickerAdapter; the seasons picker keeps its own
        // reference through setAdapter.
        pickerAdapter = new InfiniteScrollAdapter<>(episodeAdapter);
        episodesPicker.setAdapter(pickerAdapter);
        episodesPicker.setSlideOnFling(true);
        episodesPicker.scrollToPosition(0);
        episodesPicker.smoothScrollToPosition(0);
        episodesPicker.setItemTransitionTimeMillis(50);
        ScaleTransformer episodesTransformer = new ScaleTransformer();
        // Episodes use a higher top scale of 1.03, so d here is about 0.13 with zoom on.
        maxScale = movieZoomEnabled ? 1.03f : 1.0f;
        minScale = movieZoomEnabled ? 0.9f : 1.0f;
        episodesTransformer.c = minScale;
        episodesTransformer.d = maxScale - minScale;
        episodesPicker.setItemTransformer(episodesTransformer);
        episodesPicker.setOnFocusChangeListener(new FocusAlphaListener(this, 1));
        episodesPicker.setOnClickListener(new ClickHandler(0, this));
        episodesPicker.setOnKeyListener(new EpisodeKeyListener(this, 0));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onResume() {
        super.onResume();
        // Skipped while no episodes exist, which leaves scrollPending true.
        if(episodeList.size() > 0) {
            int position = 0;
            RecyclerView.Adapter adapter = episodesPicker.getAdapter();
            if(adapter instanceof InfiniteScrollAdapter) {
                // The looping adapter exposes many virtual positions for each real item;
                // getClosestPosition maps savedEpisodeIndex to the nearest one, so the scroll
                // stays short.
                position = ((InfiniteScrollAdapter)adapter).getClosestPosition(savedEpisodeIndex);
            }
            episodesPicker.smoothScrollToPosition(position);
            // pickerAdapter is the episodes wrapper at this point, so this rebinds the visible
            // episodes.
            pickerAdapter.notifyDataSetChanged();
            scrollPending = false;
        }
    }
}
