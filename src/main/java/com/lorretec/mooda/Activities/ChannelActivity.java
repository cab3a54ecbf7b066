/*
 * Plays live channels with LibVLC and runs the TV-style overlays around playback: the channel
 * list, channel banner, guide, timeshift list, recently watched list, menus, volume, help and
 * subscription profile. onCreate binds the views and, only when ApiUrlBuilder.devices is
 * non-empty, builds the helpers and preference stores, loads the saved category and requests
 * account data. onResume then re-selects the category and calls playChannel. playChannel filters
 * categories by the parental settings, rebuilds the player for currentChannels.get(channelIndex)
 * and records that channel as recently watched, while VlcEventListener and onNewVideoLayout feed
 * player events back into the track lists and surface layout. Key handlers turn remote keys into
 * hotkey action numbers read from preferences and run them through handleKeyAction.
 */
package com.lorretec.mooda.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ChannelAdapter;
import app.adapters.EndChannelAdapter;
import app.adapters.EpgAdapter;
import app.adapters.HelpListAdapter;
import app.adapters.TimeShiftAdapter;
import app.callbacks.EpgListener;
import app.callbacks.ChannelHost;
import app.callbacks.EndChannelListener;
import app.callbacks.OverlayListener;
import app.callbacks.ChannelListener;
import app.callbacks.TrackListener;
import app.data.ArchiveListingHandler;
import app.data.ConnectivityChecker;
import app.data.RequestManager;
import app.data.StreamRepository;
import app.guide.ChannelGuideCache;
import app.guide.GuideQueries;
import app.guide.GuideQuery;
import app.guide.GuideState;
import app.guide.GuideUpdateTask;
import app.guide.ListPrefsStore;
import app.listeners.ActivityTaskRunnable;
import app.listeners.ChannelClickListener;
import app.listeners.DialogActionClickListener;
import app.listeners.ChannelNavListener;
import app.listeners.ChannelOptionListener;
import app.listeners.ChannelSearchWatcher;
import app.listeners.ChannelSpinnerListener;
import app.listeners.ChannelToolbarListener;
import app.listeners.DelayedActionRunnable;
import app.listeners.DialogModeClickListener;
import app.listeners.DismissListener;
import app.listeners.DispatchRunnable;
import app.listeners.DispatchTask;
import app.listeners.FocusAlphaListener;
import app.listeners.ItemClickListener;
import app.listeners.MenuFocusListener;
import app.listeners.OptionChoiceListener;
import app.listeners.PasswordOffClickListener;
import app.listeners.PreferenceCallbackListener;
import app.listeners.MultiCallbackListener;
import app.listeners.PlayerFactory;
import app.listeners.FeatureCallbacks;
import app.listeners.TrackSelectListener;
import app.listeners.UiActionRunnable;
import app.listeners.UiRunnable;
import app.listeners.CallbackAdapter;
import app.media.ApiUrlBuilder;
import app.media.AppConfig;
import app.media.EpgTimeHelper;
import app.media.Preferences;
import app.media.Utils;
import app.media.VlcOptions;
import com.android.volley.toolbox.JsonObjectRequest;

import com.lorretec.mooda.R;
import com.lorretec.mooda.Models.Category;
import com.lorretec.mooda.Models.Channel;
import com.lorretec.mooda.Models.Device;
import com.lorretec.mooda.Models.EndChannel;
import com.lorretec.mooda.Models.GuideProv;
import com.lorretec.mooda.Models.Programme;
import com.lorretec.mooda.Models.Tracks;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Activity that hosts the live player and also serves as the host and listener for its own
 * adapters, so the adapters built here call back into it for channel, guide, timeshift, track and
 * recently watched events.
 */
@SuppressLint({"Registered", "StaticFieldLeak", "SetTextI18n"})
public class ChannelActivity extends AppCompatActivity implements GuideQueries, View.OnClickListener, IVLCVout.OnNewVideoLayoutListener, EndChannelListener,
        ChannelListener, TrackListener, EpgListener,
        OverlayListener, ChannelHost {
    // currentChannels is the list shown in the channel list and played from; filterChannels and
    // loadCategory replace it with a new list rather than editing it. allChannels keeps the list
    // as it was first copied in onCreate.
    public static ArrayList<Channel> currentChannels, allChannels;
    // categories is rebuilt from allCategories by every playChannel call, leaving out locked
    // categories while parental control is on, so indexes into it can shift when that setting
    // changes.
    public static ArrayList<Category> categories;
    public static List<Category> allCategories;
    // Rows for the timeshift list; showTimeshift gives it a fresh empty list and passes it to
    // TimeShiftAdapter on every call.
    public static ArrayList timeshiftRows;
    public StreamRepository streamRepository;
    public AudioManager audioManager;
    public EpgTimeHelper dateUtils;
    public ApiUrlBuilder apiHelper;
    public ConnectivityChecker networkChecker;
    public Preferences cachePrefs, generalPrefs, mediaPrefs, hotkeyPrefs;
    public ArrayList<EndChannel> endChannels;
    public ListPrefsStore favoriteStore, parentalStore, endChannelStore;
    // categoryIndex and channelIndex track the selection in the list, while currentCategoryIndex
    // and currentChannelIndex record what is actually playing; handleBack copies the playing pair
    // back into the selection. The hotkey fields hold action numbers for handleKeyAction and are
    // reloaded from hotkeyPrefs on every key event.
    public int channelPosition, categoryIndex, channelIndex, currentCategoryIndex, currentChannelIndex, timeshiftIndex, guideChannelIndex,
            maxVolume, clockPosition, playRetryCount,
            hotkeyOk, hotkeyOkLong, hotkeyUp, hotkeyUpLong, hotkeyDown, hotkeyDownLong,
            hotkeyRight, hotkeyRightLong, hotkeyLeft, hotkeyLeftLong, hotkeyMenu, hotkeyMenuLong;
    // These are positions in videoTracks, audioTracks and subtitleTracks, not VLC track ids.
    // playChannel resets them to these values, and the Vout event replaces each one with the
    // position whose id matches the player's current track.
    public int videoTrackIndex = 1, audioTrackIndex = 1, subtitleTrackIndex = 0;
    public String[] helpItems;
    public String languageCode;
    public String userExpiry;
    public String searchQuery;
    public int searchType;
    public EpgAdapter searchAdapter;
    public ArrayList<Tracks> videoTracks, audioTracks, subtitleTracks;
    // Time of the last back press that showed the exit warning; handleBack exits only when the
    // next press comes within 2000 ms of it.
    public long lastBackTime = 0L;
    // Each hide task is paired with one handler below; callers always remove the pending task
    // before posting it again, so at most one hide timer per overlay is pending.
    public UiActionRunnable hideBottomTask;
    public DispatchRunnable hideVolumeTask;
    public ActivityTaskRunnable hideNumberTask;
    public DelayedActionRunnable hideInfoTask;
    public Handler hideBottomHandler, volumeHandler, numberHandler, infoHandler;
    // keyNavEnabled is set on the first key down and cleared after a long press, so the key-up
    // that follows a long press does not also run the short-press action.
    public boolean keyNavEnabled, parentalEnabled, clockEnabled;
    // Upper bound on the recently watched history that playChannel keeps in endChannelStore.
    private static final int MAX_HISTORY = 10;
    public RecyclerView channelRecycler, timeshiftRecycler, endChannelRecycler;
    public LinearLayout userInfoBar, vodMenu, seriesMenu, profileMenu, speedtestMenu, optionsMenu, refreshMenu, signoutMenu, endChannelsLayout, dayTimeLayout;
    public ChannelAdapter channelAdapter;
    public EndChannelAdapter endChannelAdapter;
    public ExpandableListView guideList, searchGuideList;
    public RelativeLayout centerLayout, keyInfoBar;
    public FrameLayout errorVideoScreen, clockLayout;
    public View channelLayout, channelBottomView, channelNumberView, searchView, infoView, volumeView, radioView, timeshiftView,
            menuView, helpView, guideView, profileView;
    public TextView clockText, userInfoText, infoMessage, categoryTitle, topNumber,
            bottomNumber, bottomName, bottomInfo, bottomTime, volumeText, statusTextView,
            timeshiftTitle, nowEpg, nextEpg, radioName, errorText, helpTitle, helpText,
            guideChannelName, daytimeMenu, nameText,
            passwordText, statusText, createdText, expDateText, maxConnText,
            activeConsText, macConsText, deviceConsText, ipText,
            dayTextProgress, lastText, remainText, totalText;
    public ImageView bottomLogo, volumeIcon, vodIcon, seriesIcon, profileIcon, speedtestIcon, optionsIcon, refreshIcon, signoutIcon;
    public ProgressBar nowProgress, volumeProgress, profileProgress, dayProfileProgress;
    public TextInputEditText searchInput;
    public Spinner searchSpinner;
    public ListView helpList;
    // Created in the constructor and attached to each new MediaPlayer at the end of playChannel.
    public final VlcEventListener eventListener;
    public final BroadcastReceiver timeReceiver;
    public LibVLC vlc;
    // Digits typed on the remote, shown in the channel number overlay; showOverlay clears it
    // whenever another overlay opens.
    public String channelInput = "";

    static {
        // Lets AppCompat load vector drawables from resources; runs once when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public ChannelActivity() {
        new Handler();
        // Refreshes the clock text once a minute from the system time-tick broadcast; onResume
        // registers it and onDestroy unregisters it.
        timeReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // compareTo returning 0 means the action string equals ACTION_TIME_TICK.
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    clockText.setText(EpgTimeHelper.currentTime());
                }
            }
        };
        // The listener keeps only a weak reference to this activity, so the native player's
        // callbacks do not hold it strongly.
        eventListener = new VlcEventListener(this);
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    public final void attachBaseContext(Context base) {
        // Change locale settings in the application
        Context newContext = base.createConfigurationContext(AppConfig.createLocaleConfiguration(base));
        // The locale configuration is also set as the override configuration so this activity's
        // own resources resolve with the chosen language.
        applyOverrideConfiguration(newContext.getResources().getConfiguration());
        super.attachBaseContext(newContext);
    }
    @Override
    public final void onStart() {
        super.onStart();
        // Records the language in effect while the activity is visible so onRestart can tell
        // whether it was changed elsewhere.
        languageCode = getResources().getConfiguration().locale.getLanguage();
    }
    @Override
    public final void onRestart() {
        super.onRestart();
        String currentLanguage = AppConfig.getLanguage(this);
        // Recreating only when the stored language differs makes attachBaseContext run again with
        // the new locale; otherwise the activity simply resumes.
        if (!currentLanguage.equals(languageCode)) {
            languageCode = currentLanguage;
            recreate();
        }
    }
/* *************************************************************************
 * VLC
 * ************************************************************************* */
    public int screenRatioMode, screenRatioIndex = 0;
    public FrameLayout surfaceFrame = null;
    public MediaPlayer mediaPlayer;
    // The surfaces are inflated once from ViewStubs in playChannel; activeSurface is the one
    // applyVideoLayout resizes and is set to videoSurface there.
    public SurfaceView videoSurface = null, subtitlesSurface = null, activeSurface = null;

    public int videoHeight = 0, videoWidth = 0, // size of the video
            visibleHeight = 0, visibleWidth = 0, // size of the visible part of the video
            sarNum = 0, sarDen = 0; // SAR of the video
/* *************************************************************************
 * LifeCycle
 * ************************************************************************* */
    @Override
    public final void onResume() {
        super.onResume();
        // Playback setup runs only with a device, because onCreate creates mediaPrefs, cachePrefs
        // and the other helpers only in that case.
        if (ApiUrlBuilder.devices.size() != 0) {
            if (mediaPrefs.getBoolean("ClosedChannel")) {
                int c_category = mediaPrefs.getInt("CategoryIndex");
                int c_channel = mediaPrefs.getInt("ChannelIndex");
                // Saved indexes are clamped into range, with out-of-range or negative values
                // falling back to 0; for example a saved channel 40 with 25 entries in
                // currentChannels becomes 0. The channel bound uses currentChannels as it stands
                // before loadCategory below reloads it.
                c_category = c_category > categories.size() - 1 ? 0 : c_category;
                c_channel = c_channel > currentChannels.size() - 1 ? 0 : c_channel;
                channelIndex = c_channel <= -1 ? 0 : c_channel;
                c_category = c_category <= -1 ? 0 : c_category;
                categoryIndex = c_category;
                loadCategory(c_category);
            }
            // Runs on every resume with a device, rebuilding the player that onPause released,
            // whether or not the saved-position branch above ran.
            playChannel();
        }

        // Without a device onCreate opened no preferences, and the clock keeps their defaults.
        clockPosition = generalPrefs == null ? 0 : generalPrefs.getInt("ClockPosition");
        // 16 dp converted to pixels with the system density; at density 2.0 this is 32 px.
        int marginPx = (int) (Resources.getSystem().getDisplayMetrics().density * 16.0F);
        FrameLayout.LayoutParams clockParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Position 0 keeps a start margin, 2 keeps an end margin and 1 is centred with only the
        // top margin; every position keeps the top margin.
        clockParams.setMargins(clockPosition == 0 ? marginPx : 0, marginPx, clockPosition == 2 ? marginPx : 0, 0);
        clockParams.gravity = (clockPosition == 0 ? Gravity.START : clockPosition == 1 ? Gravity.CENTER : Gravity.END) | Gravity.TOP;
        clockLayout.setLayoutParams(clockParams);
        clockText.setText(EpgTimeHelper.currentTime());
        clockEnabled = generalPrefs != null && generalPrefs.getBoolean("ClockScreen");
        clockLayout.setVisibility(clockEnabled ? View.VISIBLE : View.GONE);
        // Registered on every resume so the clock keeps ticking while the activity is in front.
        registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        // Every overlay and text view is looked up once here; the later methods use these fields
        // without checking them for null.
        channelRecycler = findViewById(R.id.chRecyclerView);
        centerLayout = findViewById(R.id.channelCenterLayout);
        channelLayout = findViewById(R.id.channelLayout);
        channelBottomView = findViewById(R.id.channelBottom);
        channelNumberView = findViewById(R.id.channelNumber);
        clockLayout = findViewById(R.id.clockScreenLayout);
        clockText = findViewById(R.id.clockTextView);
        keyInfoBar = findViewById(R.id.key_info_bar_layout);
        userInfoBar = findViewById(R.id.user_info_bar_layout);
        userInfoText = findViewById(R.id.user_info_bar_text);
        infoView = findViewById(R.id.infoLayout);
        infoMessage = findViewById(R.id.infoMessageText);
        volumeView = findViewById(R.id.volumeLayout);
        categoryTitle = findViewById(R.id.categoryTitle);
        topNumber = findViewById(R.id.topNumber);
        bottomLogo = findViewById(R.id.bottomLogo);
        bottomNumber = findViewById(R.id.bottomNumber);
        bottomName = findViewById(R.id.bottomName);
        bottomInfo = findViewById(R.id.bottomInfo);
        bottomTime  = findViewById(R.id.bottomTime);
        volumeText = findViewById(R.id.volumeText);
        volumeIcon = findViewById(R.id.volumeIcon);
        volumeProgress = findViewById(R.id.volumeProgress);
        radioView = findViewById(R.id.radioLayout);
        radioName = findViewById(R.id.radioNameText);
        errorVideoScreen = findViewById(R.id.errorVideoScreen);
        errorText = findViewById(R.id.errorTextView);
        timeshiftView = findViewById(R.id.timeshiftLayout);
        timeshiftRecycler = findViewById(R.id.tsRecyclerView);
        timeshiftTitle = findViewById(R.id.timeshiftTitle);
        endChannelsLayout = findViewById(R.id.endChannelsLayout);
        endChannelRecycler = findViewById(R.id.endChannelsListView);
        helpView = findViewById(R.id.helpLayout);
        helpList = findViewById(R.id.helpListView);
        helpTitle = findViewById(R.id.help_title);
        helpText = findViewById(R.id.help_text);
        nowEpg = findViewById(R.id.now_epg);
        nowProgress = findViewById(R.id.now_progress);
        nextEpg = findViewById(R.id.next_epg);
        guideView = findViewById(R.id.guideLayout);
        guideList = findViewById(R.id.guide_list);
        guideChannelName = findViewById(R.id.guide_chname);
        searchView = findViewById(R.id.searchProgramLayout);
        searchGuideList = findViewById(R.id.search_program_guidelist);
        searchInput = findViewById(R.id.search_program_searchbar);
        searchSpinner = findViewById(R.id.search_program_spinner);

        dayTimeLayout = findViewById(R.id.dayTimeLayout);
        daytimeMenu = findViewById(R.id.daytimeMenu);
        //******
        menuView = findViewById(R.id.menuLayout);
        // Each menu row sends clicks to onClick and gets a focus listener through setupMenuFocus,
        // which also starts its icon in greyscale.
        vodMenu = findViewById(R.id.vodMenu);
        vodMenu.setOnClickListener(this);
        vodIcon = findViewById(R.id.vodIcon);
        TextView vodTitle = findViewById(R.id.vodTitle);
        setupMenuFocus(vodMenu, vodIcon, vodTitle);

        seriesMenu = findViewById(R.id.seriesMenu);
        seriesMenu.setOnClickListener(this);
        seriesIcon = findViewById(R.id.seriesIcon);
        TextView seriesTitle = findViewById(R.id.seriesTitle);
        setupMenuFocus(seriesMenu, seriesIcon, seriesTitle);

        profileMenu = findViewById(R.id.profileMenu);
        profileMenu.setOnClickListener(this);
        profileIcon = findViewById(R.id.profileIcon);
        TextView profileTitle = findViewById(R.id.profileTitle);
        setupMenuFocus(profileMenu, profileIcon, profileTitle);

        speedtestMenu = findViewById(R.id.speedtestMenu);
        speedtestMenu.setOnClickListener(this);
        speedtestIcon = findViewById(R.id.speedtestIcon);
        TextView speedtestTitle = findViewById(R.id.speedtestTitle);
        setupMenuFocus(speedtestMenu, speedtestIcon, speedtestTitle);

        optionsMenu = findViewById(R.id.optionsMenu);
        optionsMenu.setOnClickListener(this);
        optionsIcon = findViewById(R.id.optionsIcon);
        TextView optionsTitle = findViewById(R.id.optionsTitle);
        setupMenuFocus(optionsMenu, optionsIcon, optionsTitle);

        refreshMenu = findViewById(R.id.refreshMenu);
        refreshMenu.setOnClickListener(this);
        refreshIcon = findViewById(R.id.refreshIcon);
        TextView refreshTitle = findViewById(R.id.refreshTitle);
        setupMenuFocus(refreshMenu, refreshIcon, refreshTitle);

        signoutMenu = findViewById(R.id.signoutMenu);
        signoutMenu.setOnClickListener(this);
        signoutIcon = findViewById(R.id.singoutIcon);
        TextView signoutTitle = findViewById(R.id.singoutTitle);
        setupMenuFocus(signoutMenu, signoutIcon, signoutTitle);
        //******
        profileView = findViewById(R.id.profileLayout);
        profileProgress = findViewById(R.id.profileProgressBar);
        dayProfileProgress = findViewById(R.id.dayProfileProgressBar);
        statusTextView = findViewById(R.id.statusTextView);
        nameText = findViewById(R.id.name);
        passwordText = findViewById(R.id.password);
        statusText = findViewById(R.id.status);
        createdText = findViewById(R.id.created);
        expDateText = findViewById(R.id.expdate);
        maxConnText = findViewById(R.id.max_connections);
        activeConsText = findViewById(R.id.active_cons);
        macConsText = findViewById(R.id.mac_cons);
        deviceConsText = findViewById(R.id.device_cons);
        ipText = findViewById(R.id.ip_address);
        dayTextProgress = findViewById(R.id.dayTextProgress);
        lastText = findViewById(R.id.lastText);
        remainText = findViewById(R.id.remainText);
        totalText = findViewById(R.id.totalText);
        // Each handler gets its own hide task built with mode 0 and this activity; the banner,
        // volume, number and info overlays each restart their own timer.
        hideBottomHandler = new Handler();
        volumeHandler = new Handler();
        numberHandler = new Handler();
        infoHandler = new Handler();
        hideBottomTask = new UiActionRunnable(0, this);
        hideVolumeTask = new DispatchRunnable(0, this);
        hideNumberTask = new ActivityTaskRunnable(0, this);
        hideInfoTask = new DelayedActionRunnable(0, this);

        // Without any device the rest of setup is skipped, leaving the helpers, stores and
        // preference fields null.
        ArrayList devices = ApiUrlBuilder.devices;
        if (devices.size() != 0){
            // member variables initialize
            networkChecker = new ConnectivityChecker(this);
            dateUtils = new EpgTimeHelper(this);
            apiHelper = new ApiUrlBuilder(this);
            streamRepository = new StreamRepository(this);
            // Three list stores kept under separate names: favourite channels, parental-locked
            // categories and the recently watched history.
            favoriteStore = new ListPrefsStore(0, this, "Favorite");
            parentalStore = new ListPrefsStore(0, this, "Parental");
            endChannelStore = new ListPrefsStore(0, this, "EndChannels");
            //preferences intents
            cachePrefs = Preferences.open(this, "Cache");
            generalPrefs = Preferences.open(this, "General");
            mediaPrefs = Preferences.open(this, "Media");
            hotkeyPrefs = Preferences.open(this, "Hotkeys");

            //audio manager
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // maxVolume is the divisor adjustVolume uses to turn the stream volume into a
            // percentage.
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            parentalEnabled = cachePrefs.getBoolean("ParentSwitch");
            // Points the guide code at the app's shared_prefs directory under its data directory.
            GuideState.directory = String.format("%s/shared_prefs/", apiHelper.context.getApplicationInfo().dataDir);
            // The full lists are captured only when both are still null, so later filtering of
            // categories and currentChannels never overwrites allCategories or allChannels.
            if (allCategories == null & allChannels == null) {
                allCategories = categories;
                allChannels = currentChannels;
            }
            if (networkChecker.isOnline()) {

                // The ClosedChannel flag decides whether the saved category and channel are
                // restored; otherwise playback starts from the first channel of the first
                // category.
                boolean closedChannel = mediaPrefs.getBoolean("ClosedChannel");
                channelIndex = closedChannel ? mediaPrefs.getInt("ChannelIndex") : 0;
                categoryIndex = closedChannel ? mediaPrefs.getInt("CategoryIndex") : 0;
                loadCategory(categoryIndex);

                //test buttons
                findViewById(R.id.testMenu).setOnClickListener(new ChannelClickListener(this, 0));
                findViewById(R.id.testExit).setOnClickListener(new ChannelToolbarListener(this, 1));
                findViewById(R.id.testUp).setOnClickListener(new ChannelClickListener(this, 2));
                findViewById(R.id.testOK).setOnClickListener(new ChannelNavListener(this, 2));
                findViewById(R.id.testDown).setOnClickListener(new ChannelOptionListener(this, 2));
                findViewById(R.id.testNext).setOnClickListener(new ChannelToolbarListener(this, 2));
                findViewById(R.id.testPrevious).setOnClickListener(new ChannelClickListener(this, 3));
                findViewById(R.id.testNum1).setOnClickListener(new ChannelNavListener(this, 3));
                findViewById(R.id.testNum2).setOnClickListener(new ChannelOptionListener(this, 3));
                findViewById(R.id.testNum3).setOnClickListener(new ChannelToolbarListener(this, 3));
                findViewById(R.id.testNum4).setOnClickListener(new ChannelNavListener(this, 0));
                findViewById(R.id.testNum5).setOnClickListener(new ChannelOptionListener(this, 0));
                findViewById(R.id.testNum6).setOnClickListener(new ChannelToolbarListener(this, 0));
                findViewById(R.id.testNum7).setOnClickListener(new ChannelClickListener(this, 1));
                findViewById(R.id.testNum8).setOnClickListener(new ChannelNavListener(this, 1));
                findViewById(R.id.testNum9).setOnClickListener(new ChannelOptionListener(this, 1));

                //logins
                String url = ApiUrlBuilder.getPlayerApiUrl();
                // Requests account data from the player API; CallbackAdapter receives the JSON
                // response and PlayerFactory(0) is passed as the error listener.
                RequestManager.getInstance(this).enqueue(
                        new JsonObjectRequest(url, new CallbackAdapter(this), new PlayerFactory(0)));

                // A guide download is queued only when the launching intent carries epg_conf=true
                // and the EPGAuto preference is on; both sides are always evaluated.
                if (getIntent().getBooleanExtra("epg_conf", false) & generalPrefs.getBoolean("EPGAuto")) {
                    // The XMLTV URL is built from the host, name and password of the first device
                    // in the list.
                    String guideUrl = ((Device) devices.get(0)).getHost() + "xmltv.php?username=" + ((Device) devices.get(0)).getName()
                            + "&password=" + ((Device) devices.get(0)).getPassword();
                    // The second server part names the cached guide file, giving "<name>_EPG.xml".
                    String userName = ApiUrlBuilder.getServerParts()[1];
                    ChannelGuideCache.providers.add(new GuideProv("EPGList", guideUrl, userName + "_EPG.xml"));
                    // The guide update runs on its own thread so the download and parse stay off
                    // the UI thread.
                    new Thread(new GuideUpdateTask(this)).start();
                }
            } else
                AppConfig.showToastText(this, getString(R.string.error_network_message));
        }
    }

    @Override
    public final void onPause(){
        super.onPause();
        // The player is released whenever the activity leaves the foreground; onResume builds a
        // new one through playChannel.
        releasePlayer();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        releasePlayer();
        if (mediaPlayer != null){
            mediaPlayer.release();
            vlc.release();
        }
        if (timeReceiver != null) unregisterReceiver(timeReceiver);
    }

    // Sets the icon's saturation to 0 so it starts in greyscale; MenuFocusListener then handles
    // the icon and title as the row gains or loses focus.
    public final void setupMenuFocus(LinearLayout menuPartView, ImageView icon, TextView title) {
        ColorMatrix matrix = new ColorMatrix();
        //0 means grayscale
        matrix.setSaturation(0.0F);
        icon.setColorFilter(new ColorMatrixColorFilter(matrix));
        menuPartView.setOnFocusChangeListener(new MenuFocusListener(this, icon, title, menuPartView));
    }

    /* *************************************************************************
     * Overlay functions
     * ************************************************************************* */
    public final void hideAllOverlays() {
        // Hides nine overlays; helpView, radioView, channelNumberView and errorVideoScreen are
        // left as they are.
        infoView.setVisibility(View.GONE);
        channelBottomView.setVisibility(View.GONE);
        menuView.setVisibility(View.GONE);
        guideView.setVisibility(View.GONE);
        volumeView.setVisibility(View.GONE);
        endChannelsLayout.setVisibility(View.GONE);
        profileView.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        timeshiftView.setVisibility(View.GONE);
    }

    public final void showOverlay(View overlay) {
        // Opening any other overlay clears the typed channel number and hides its view.
        if (overlay != channelNumberView) {
            channelInput = "";
            channelNumberView.setVisibility(View.GONE);
        }
        hideAllOverlays();
        // Blocks focus from reaching the channel list children while an overlay is up; handleBack
        // and loadCategory switch it back to FOCUS_AFTER_DESCENDANTS.
        centerLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Only a GONE overlay is made visible, so a view left INVISIBLE stays hidden.
        if (overlay.getVisibility() == View.GONE) overlay.setVisibility(View.VISIBLE);
    }
    /* *************************************************************************
     * Check overlay visibility
     * ************************************************************************* */
    public final boolean isFullscreenChannel() {
        // hideChannelView uses 1x1, so any other width counts as hidden.
        return ((FrameLayout.LayoutParams) channelLayout.getLayoutParams()).width == ViewGroup.LayoutParams.MATCH_PARENT;
    }
    public final boolean isNoOverlayVisible() {
        // True only while the channel list is collapsed and the seven listed overlays are GONE;
        // the banner, volume, info and number overlays do not count, so keys still act while they
        // show. The & operators evaluate every check.
        return !isFullscreenChannel()
                & menuView.getVisibility() == View.GONE
                & guideView.getVisibility() == View.GONE
                & endChannelsLayout.getVisibility() == View.GONE
                & profileView.getVisibility() == View.GONE
                & helpView.getVisibility() == View.GONE
                & searchView.getVisibility() == View.GONE
                & timeshiftView.getVisibility() == View.GONE;

    }
    /* *************************************************************************
     * Load Category
     * ************************************************************************* */
    public final void showChannelBanner(String logo, String bottomNum, String channelName) {
        // Loads the channel logo with Glide, fitted and cross-faded, caching every variant on
        // disk.
        RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(this).load(logo).fitCenter();
        com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions transition = new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions();
        transition.crossFade();
        request.transition(transition).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(bottomLogo);

        bottomTime.setText(EpgTimeHelper.currentTime());
        bottomNumber.setText(bottomNum);
        bottomName.setText(channelName);
        showOverlay(channelBottomView);
        // Restarting the 4-second hide timer means fast zapping keeps the banner up until 4
        // seconds after the last change.
        hideBottomHandler.removeCallbacks(hideBottomTask);
        hideBottomHandler.postDelayed(hideBottomTask, 4000L);
        try {
            // A UiRunnable in mode 0 gets the channel name on a background thread; exceptions and
            // OutOfMemoryError from starting it are caught and printed.
            new Thread(new UiRunnable(this, channelName, 0)).start();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
/* *************************************************************************
 * Channel functions
 * ************************************************************************* */
    public final void playChannel() {
        // A new channel starts with the default track positions until the Vout event reads the
        // real ones.
        videoTrackIndex = 1;
        audioTrackIndex = 1;
        subtitleTrackIndex = 0;
        // The first time parental control is on and ForAdultLive is still false, category id 13 is
        // added to the parental store and the flag is set, so the lock is added only once.
        boolean adultLiveLocked = cachePrefs.getBoolean("ForAdultLive");
        parentalEnabled = cachePrefs.getBoolean("ParentSwitch");
        ArrayList<Category> newCategoryList = new ArrayList<>();
        // Categories are rebuilt from allCategories on each call, skipping any in the parental
        // store while the switch is on.
        for (Category category : allCategories) {
            if (parentalEnabled){
                if (!adultLiveLocked & category.category_id == 13) {
                    parentalStore.addCategory(category);
                    cachePrefs.putBoolean("ForAdultLive", true);
                }
                if (parentalStore.containsCategory(category)) {
                    continue;
                }
            }
            newCategoryList.add(category);
        }
        categories = newCategoryList;
        // loadCategory replaces currentChannels with the selected category's channels, and the
        // size check and indexing below depend on that new list.
        loadCategory(categoryIndex);

        // An empty category plays nothing and shows the no-signal screen instead.
        if (currentChannels.size() > 0) {
            errorVideoScreen.setVisibility(View.GONE);
            currentCategoryIndex = categoryIndex;
            currentChannelIndex = channelIndex;
            // Preferences.putInt takes the value first and the key second; the saved pair lets the
            // next launch or resume restore this channel.
            mediaPrefs.putInt(currentCategoryIndex, "CategoryIndex");
            mediaPrefs.putInt(channelIndex, "ChannelIndex");
            int streamId = currentChannels.get(currentChannelIndex).getStream_id();
            String streamFormat = Preferences.open(apiHelper.context, "Media").getString("StreamFormat");
            // The stream URL joins the three server parts with the stream id and format suffix;
            // with parts "A/", "B", "C", id 42 and ".ts" it becomes "A/live/B/C/42.ts".
            String url = String.format("%slive/%s/%s/%s%s", ApiUrlBuilder.getServerParts()[0], ApiUrlBuilder.getServerParts()[1],
                    ApiUrlBuilder.getServerParts()[2], Integer.valueOf(streamId), streamFormat);
            // The banner shows a 1-based channel number, so index 0 displays as 1.
            showChannelBanner(currentChannels.get(currentChannelIndex).getStream_icon(),
                    String.valueOf(currentChannelIndex + 1),
                    currentChannels.get(currentChannelIndex).getName()
            );
            // Move the channel to the end of the recently watched list, under the category it was watched in, since ch_index counts in that list
            EndChannel endChannelObj = new EndChannel(currentChannels.get(currentChannelIndex).getName(),
                    categories.get(currentCategoryIndex).getCategory_id(),
                    currentCategoryIndex, currentChannelIndex);
            // Each step reloads the history from the store rather than reusing endChannels, so
            // every save is seen by the next load. A matching entry, found with equals, is removed
            // before the new one is appended at the end.
            endChannels = endChannelStore.loadEndChannels();
            if (endChannels == null) {
                endChannels = new ArrayList<>();
            } else {
                ArrayList<EndChannel> savedChannels = endChannelStore.loadEndChannels();
                boolean dup = false;
                if (savedChannels != null) {
                    for (EndChannel savedChannel : savedChannels) {
                        if (savedChannel.equals(endChannelObj)) {
                            dup = true;
                            break;
                        }
                    }
                }
                if (dup) {
                    ArrayList<EndChannel> list = endChannelStore.loadEndChannels();
                    if (list != null) {
                        list.remove(endChannelObj);
                        endChannelStore.saveList(list);
                    }
                }
            }
            ArrayList<EndChannel> history = endChannelStore.loadEndChannels();
            if (history == null) {
                history = new ArrayList<>();
            }
            history.add(endChannelObj);
            endChannelStore.saveList(history);
            // At most one oldest entry is dropped per call; a history of 10 plus the new channel
            // becomes 11, and removing index 0 brings it back to 10.
            if (history.size() > MAX_HISTORY) {
                ArrayList<EndChannel> list = endChannelStore.loadEndChannels();
                if (list != null) {
                    list.remove(0);
                    endChannelStore.saveList(list);
                }
            }

            // Streams typed radio_streams, compared case-insensitively, get the radio overlay with
            // the channel name; every other type hides it.
            if (currentChannels.get(currentChannelIndex).getStream_type().equalsIgnoreCase("radio_streams")) {
                showOverlay(radioView);
                radioName.setText(currentChannels.get(currentChannelIndex).getName());
                bottomInfo.setText(R.string.channel_bottom_info_radio);
            } else {
                radioView.setVisibility(View.GONE);
                bottomInfo.setText(R.string.channel_bottom_info_tv);
            }

            // The player is rebuilt from scratch on each call: the old one is released, then a new
            // LibVLC is made from VlcOptions with the saved user agent.
            releasePlayer();
            String userAgent = mediaPrefs.getString("UserAgent");
            ArrayList<String> options = VlcOptions.buildVlcOptions(this);
            vlc = new LibVLC(this, options);
            vlc.setUserAgent(userAgent, userAgent);
            surfaceFrame = findViewById(R.id.video_surface_frame);
            // Find the Surfaceview to display video and subtitle.
            ViewStub stub = findViewById(R.id.surface_stub);
            // A ViewStub can be inflated only once, so the surfaces are kept in fields and
            // inflation is skipped once they exist.
            if (videoSurface == null) {videoSurface = (SurfaceView) stub.inflate();}
            ViewStub stub2 = findViewById(R.id.subtitles_surface_stub);
            if (subtitlesSurface == null) {subtitlesSurface = (SurfaceView) stub2.inflate();}
            // The subtitle surface sits above the video surface and is translucent so the video
            // shows through it.
            subtitlesSurface.setZOrderMediaOverlay(true);
            subtitlesSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            activeSurface = videoSurface;

            boolean useOpenSLES = mediaPrefs.getBoolean("AudioOpenSLES");
            mediaPlayer = new MediaPlayer(vlc);
            // With the AudioOpenSLES preference on, audio goes to the OpenSL ES output with
            // digital output enabled.
            if (useOpenSLES) {
                mediaPlayer.setAudioOutput("opensles_android");
                mediaPlayer.setAudioDigitalOutputEnabled(true);
            }
            final IVLCVout vout = mediaPlayer.getVLCVout();
            if (videoSurface != null) {
                vout.setVideoView(videoSurface);
                if (subtitlesSurface != null) vout.setSubtitlesView(subtitlesSurface);
            } else {
                vout.setVideoView((TextureView) null);
            }
            // Attaching with this activity as listener routes size changes to onNewVideoLayout.
            vout.attachViews(this);
            Media media = new Media(vlc, Uri.parse(url));
            VlcOptions.configureMedia(this, media);
            mediaPlayer.setMedia(media);
            // The media is released right after setMedia; the player keeps its own reference to
            // it.
            media.release();
            mediaPlayer.play();
            // The event listener drives the retry, buffering message and track discovery for this
            // player.
            mediaPlayer.setEventListener(eventListener);

        } else showNoSignal();
    }

    public final void showNumberInput(int number) {
        // Digits are accepted only while the channel list is collapsed; unlike onKeyUp this path
        // appends without a length cap.
        if (!isFullscreenChannel()) {
            channelNumberView.setVisibility(View.VISIBLE);
            channelInput += number;
            topNumber.setText(channelInput);
            numberHandler.removeCallbacks(hideNumberTask);
            numberHandler.postDelayed(hideNumberTask, 2000L);
        }
    }

    // Receives native player events and acts on the activity through a weak reference, so the
    // player does not keep the activity alive.
    public static final class VlcEventListener implements MediaPlayer.EventListener {
        public final WeakReference<ChannelActivity> activityRef;

        public VlcEventListener(ChannelActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onEvent(MediaPlayer.Event event) {
            ChannelActivity activity = activityRef.get();
            switch (event.type) {
                case MediaPlayer.Event.Playing:
                    activity.playRetryCount = 0; // Reset retry count for successful plays
                    break;
                case MediaPlayer.Event.Stopped:
                    // Retry twice before showing the no signal screen
                    if (activity.playRetryCount < 2) {
                        activity.playChannel();
                        activity.playRetryCount++;
                    } else {
                        activity.playRetryCount = 0;
                        activity.showNoSignal();
                    }
                    break;
                case MediaPlayer.Event.Buffering:
                    // Each buffering event shows the connecting message and restarts its
                    // 1.5-second hide timer, so it stays up while buffering events keep arriving.
                    String connectingMessage = activity.getString(R.string.channel_connecting_title);
                    activity.infoView.setVisibility(View.VISIBLE);
                    activity.infoMessage.setText(connectingMessage);
                    activity.infoHandler.removeCallbacks(activity.hideInfoTask);
                    activity.infoHandler.postDelayed(activity.hideInfoTask, 1500L);
                    activity.bottomInfo.setText(activity.getString(R.string.channel_bottom_loading));

                    // At 100 percent the banner shows the resolution, or the radio text when the
                    // player reports no video tracks; below that the ratio preference is reread
                    // and the layout applied again.
                    if (event.getBuffering() >= 100.0) {
                        if (activity.mediaPlayer.getVideoTracks() == null)
                            activity.bottomInfo.setText(R.string.channel_bottom_info_radio);
                        else
                            activity.bottomInfo.setText(activity.videoWidth + "x" + activity.videoHeight);
                    } else {
                        activity.screenRatioIndex = activity.mediaPrefs.getInt("ScreenRatioIndex");
                        activity.screenRatioMode = activity.screenRatioIndex;
                        activity.applyVideoLayout();
                    }
                    break;
                case MediaPlayer.Event.Vout:
                    // The lists are built only while all three are null; releasePlayer nulls them,
                    // so each new player fills them once on its first Vout event.
                    if ((activity.videoTracks == null) & (activity.audioTracks == null) & (activity.subtitleTracks == null)) {
                        MediaPlayer.TrackDescription[] videoTrks = activity.mediaPlayer.getVideoTracks();
                        MediaPlayer.TrackDescription[] audioTrks = activity.mediaPlayer.getAudioTracks();
                        MediaPlayer.TrackDescription[] subtitleTrks = activity.mediaPlayer.getSpuTracks();

                        activity.videoTracks = new ArrayList<>();
                        activity.audioTracks = new ArrayList<>();
                        activity.subtitleTracks = new ArrayList<>();

                        if (videoTrks != null && videoTrks.length > 0)
                            for (MediaPlayer.TrackDescription videoTrk : videoTrks)
                                activity.videoTracks.add(new Tracks(videoTrk.id, videoTrk.name));

                        if (audioTrks != null && audioTrks.length > 0)
                            for (MediaPlayer.TrackDescription audioTrk : audioTrks)
                                activity.audioTracks.add(new Tracks(audioTrk.id, audioTrk.name));

                        if (subtitleTrks != null && subtitleTrks.length > 0)
                            for (MediaPlayer.TrackDescription subtitleTrk : subtitleTrks)
                                activity.subtitleTracks.add(new Tracks(subtitleTrk.id, subtitleTrk.name));

                        // The VLC id of each current track is mapped to its position for dialog
                        // preselection; if nothing matches, the index keeps its value from
                        // playChannel.
                        if (activity.videoTracks.size() > 0) {
                            for (int t = 0; t < activity.videoTracks.size(); t++) {
                                if (activity.videoTracks.get(t).id == activity.mediaPlayer.getVideoTrack()) {
                                    activity.videoTrackIndex = t;break;
                                }
                            }
                        }
                        if (activity.audioTracks.size() > 0) {
                            for (int t = 0; t < activity.audioTracks.size(); t++) {
                                if (activity.audioTracks.get(t).id == activity.mediaPlayer.getAudioTrack()) {
                                    activity.audioTrackIndex = t;break;
                                }
                            }
                        }
                        if (activity.subtitleTracks.size() > 0) {
                            for (int t = 0; t < activity.subtitleTracks.size(); t++) {
                                if (activity.subtitleTracks.get(t).id == activity.mediaPlayer.getSpuTrack()) {
                                    activity.subtitleTrackIndex = t;break;
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateSubscriptionInfo(String username, String password, String status, String creadate, String expirydate,
                                        String maxconnections, String activecons) {
        // Both dates are reduced to date-only strings; equal creation and expiry dates fill every
        // counter with zero and the progress with 0.
        String sdate = EpgTimeHelper.formatDateOnly(creadate);
        String edate = EpgTimeHelper.formatDateOnly(expirydate);
        if (edate.equals(sdate)){
            String zeroDays = "0 " + getString(R.string.subscription_day);
            lastText.setText(zeroDays);
            remainText.setText(zeroDays);
            totalText.setText(zeroDays);
            dayTextProgress.setText("%0");
            dayProfileProgress.setProgress(0);
        } else {
            // daily is the span between creation and expiry, remainDay is what daysBetween gives
            // for the expiry with an empty second date, and lastDay is daily minus remainDay.
            int lastDay = EpgTimeHelper.daysBetween(edate, sdate)
                    - EpgTimeHelper.daysBetween(edate, "");
            int remainDay = EpgTimeHelper.daysBetween(edate, "");
            int daily = EpgTimeHelper.daysBetween(edate, sdate);
            // lastDay is total minus remaining, using integer division. For example, a total of 30
            // with 12 remaining gives 18 * 100 / 30 = 60. A total of 7 with 5 remaining gives 28.
            // A zero total shows 100.
            int percentDay = daily != 0 ? lastDay * 100 / daily : 100;
            lastText.setText(String.valueOf(lastDay));
            remainText.setText(String.valueOf(remainDay));
            totalText.setText(String.valueOf(daily));
            Context context = apiHelper.context;
            String crStatus;
            // A zero span shows the test status; lastDay equal to daily with remainDay 0 shows
            // unlimited; otherwise spans of 30 or more show whole months by integer division, so
            // 95 days show 3, and shorter spans show days.
            if (daily == 0) {
                crStatus = context.getString(R.string.status_count_test);
            } else if (!((lastDay == daily) & (remainDay == 0))) {
                if (daily >= 30) {
                    crStatus = (daily / 30) + " " + context.getString(R.string.status_count_month);
                } else {
                    crStatus = daily + " " + context.getString(R.string.status_count_day);
                }
            } else {
                crStatus = context.getString(R.string.status_count_unlimit);
            }
            statusTextView.setText(crStatus);
            dayTextProgress.setText("%" + percentDay);
            dayProfileProgress.setProgress(percentDay);
        }
        nameText.setText(username);
        passwordText.setText(password);
        // Only the exact string "Active" shows the active status; any other value shows expired.
        statusText.setText(apiHelper.context.getString(status.equals("Active") ? R.string.status_active : R.string.status_expired));
        createdText.setText(dateUtils.formatTimestamp(creadate, getString(R.string.person_nulldate)));
        expDateText.setText(dateUtils.formatTimestamp(expirydate, getString(R.string.person_nulldate)));
        maxConnText.setText(maxconnections);
        activeConsText.setText(activecons);
        // Device details for the profile: MAC address from Utils, the ANDROID_ID secure setting
        // and the local IP.
        macConsText.setText(Utils.getMacAddress(this));
        deviceConsText.setText(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        ipText.setText(Utils.getLocalIp());
    }
/* *************************************************************************
 * Control Selectors
 * ************************************************************************* */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hotkeys are reread from preferences on every key event, so changes in settings apply
        // without restarting the activity.
        loadHotkeys();
        // With no overlay up, the listed keys are consumed on key down and tracked for long press;
        // with an overlay up they fall through to default handling.
        if (isNoOverlayVisible()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_J:
                case KeyEvent.KEYCODE_SPACE:
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // Track the key so that a long press can be told apart from a short one
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        event.startTracking();
                        // Only the first down event of a press enables key navigation;
                        // auto-repeats leave it as it is.
                        if (event.getRepeatCount() == 0) keyNavEnabled = true;
                    }
                    break;
                default: return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        loadHotkeys();
        // Number keys 0-9 build up the channel number
        if ((keyCode >= KeyEvent.KEYCODE_0) & (keyCode <= KeyEvent.KEYCODE_9)) {
            boolean zeroKey = keyCode == KeyEvent.KEYCODE_0;
            // A 0 pressed with nothing typed is ignored, so numbers never start with zero. When
            // the sixth digit arrives, input restarts from it: "12345" plus 6 becomes "6".
            if (!(channelInput.isEmpty() & zeroKey) && isNoOverlayVisible()) {
                showOverlay(channelNumberView);
                String number = String.valueOf(keyCode - KeyEvent.KEYCODE_0);
                channelInput += number;
                if (channelInput.length() >= 6) {
                    channelInput = number;
                }
                topNumber.setText(channelInput);
                numberHandler.removeCallbacks(hideNumberTask);
                numberHandler.postDelayed(hideNumberTask, 2000L);
            }
            // Digit keys are always consumed, even when the digit was ignored.
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // navigateCategory acts only while the list is expanded and handleKeyAction only
                // while it is collapsed, so in any state at most one of these two runs.
                navigateCategory(0);
                if (keyNavEnabled) handleKeyAction(hotkeyLeft);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                navigateCategory(1);
                if (keyNavEnabled) handleKeyAction(hotkeyRight);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (keyNavEnabled) handleKeyAction(hotkeyUp);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (keyNavEnabled) handleKeyAction(hotkeyDown);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (keyNavEnabled) handleKeyAction(hotkeyOk);
                break;
            case KeyEvent.KEYCODE_MENU:
                // With the list expanded MENU opens the category picker; otherwise it runs the
                // MENU hotkey when key navigation is on.
                if (isFullscreenChannel()) {
                    showCategoryDialog();
                } else if (keyNavEnabled) {
                    handleKeyAction(hotkeyMenu);
                }
                break;
            case KeyEvent.KEYCODE_J:
                if (isFullscreenChannel()) {
                    showCategoryDialog();
                } else if (keyNavEnabled) {
                    // J runs action 0, the list toggle, directly instead of a configured hotkey.
                    handleKeyAction(0);
                }
                break;
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // Space and play/pause toggle playback only when a player exists.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) mediaPlayer.pause();
                    else mediaPlayer.play();
                }
                break;
            case KeyEvent.KEYCODE_A:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                // Page up through the channel list
                if (keyNavEnabled) {
                    // Pages up by 10 and wraps from the top to the last entry: position 15 goes to
                    // 5, 7 and 10 go to 0, and 0 goes to the last row.
                    int cPosition = channelPosition > 10 ? channelPosition - 10 : 0;
                    if (cPosition == channelPosition){
                        cPosition = currentChannels.size() - 1;
                    }
                    channelRecycler.scrollToPosition(cPosition);
                    // The focused position is static on ChannelAdapter; notifying that row redraws
                    // it with the new focus.
                    ChannelAdapter.focusedPosition = cPosition;
                    channelAdapter.notifyItemChanged(cPosition);
                }
                break;
            case KeyEvent.KEYCODE_D:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                // Page down through the channel list
                if (keyNavEnabled) {
                    // Pages down by 10 capped at the last entry, wrapping from the last to 0: with
                    // 30 channels position 25 goes to 29 and 29 goes to 0.
                    int min = Math.min(channelPosition + 10, currentChannels.size() - 1);
                    int cPosition = min != channelPosition ? min : 0;
                    channelRecycler.scrollToPosition(cPosition);
                    ChannelAdapter.focusedPosition = cPosition;
                    channelAdapter.notifyItemChanged(cPosition);
                }
                break;
            default:
                return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        loadHotkeys();
        // A long press runs the long-press hotkey and clears keyNavEnabled, so the following
        // key-up skips the short-press action.
        if (isNoOverlayVisible()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER: handleKeyAction(hotkeyOkLong); break;
                case KeyEvent.KEYCODE_DPAD_UP: handleKeyAction(hotkeyUpLong); break;
                case KeyEvent.KEYCODE_DPAD_DOWN: handleKeyAction(hotkeyDownLong); break;
                case KeyEvent.KEYCODE_DPAD_LEFT: handleKeyAction(hotkeyLeftLong); break;
                case KeyEvent.KEYCODE_DPAD_RIGHT: handleKeyAction(hotkeyRightLong); break;
                case KeyEvent.KEYCODE_MENU: handleKeyAction(hotkeyMenuLong); break;
                default: return super.onKeyLongPress(keyCode, event);
            }
            keyNavEnabled = false;
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    public final void handleBack() {
        if (isFullscreenChannel()) {
            // Collapsing and then calling setChannelFullscreen expands the list again, focused on
            // the guide's channel, so back from the guide returns to the list.
            if (guideView.getVisibility() == View.VISIBLE) {
                guideView.setVisibility(View.GONE);
                hideChannelView();
                setChannelFullscreen(guideChannelIndex);
            } else if (timeshiftView.getVisibility() != View.VISIBLE) {
                // Without guide or timeshift, back collapses the list and moves the selection back
                // to the channel that is playing.
                hideChannelView();
                channelIndex = currentChannelIndex;
                categoryIndex = currentCategoryIndex;
                loadCategory(categoryIndex);
            } else {
                timeshiftView.setVisibility(View.GONE);
                hideChannelView();
                setChannelFullscreen(timeshiftIndex);
            }
        } else {
            // With the list collapsed, each press closes only the first visible overlay in this
            // order.
            if (channelBottomView.getVisibility() == View.VISIBLE) {
                channelBottomView.setVisibility(View.GONE);
            } else if (volumeView.getVisibility() == View.VISIBLE) {
                volumeView.setVisibility(View.GONE);
            } else if (channelNumberView.getVisibility() == View.VISIBLE) {
                channelInput = "";
                channelNumberView.setVisibility(View.GONE);
            } else if (menuView.getVisibility() == View.VISIBLE) {
                menuView.setVisibility(View.GONE);
            } else if (endChannelsLayout.getVisibility() == View.VISIBLE) {
                endChannelsLayout.setVisibility(View.GONE);
            } else if (guideView.getVisibility() == View.VISIBLE) {
                guideView.setVisibility(View.GONE);
            } else if (profileView.getVisibility() == View.VISIBLE) {
                profileView.setVisibility(View.GONE);
            } else if (searchView.getVisibility() == View.VISIBLE) {
                searchView.setVisibility(View.GONE);
            } else if (helpView.getVisibility() == View.VISIBLE) {
                helpView.setVisibility(View.GONE);
            } else if (timeshiftView.getVisibility() != View.VISIBLE) {
                // Exit only when back is pressed twice within two seconds
                long currentTimeMillis = System.currentTimeMillis();
                // The first press warns and records the time; a second press within 2000 ms
                // finishes the activity, and a later one warns again.
                if (currentTimeMillis - lastBackTime > 2000L) {
                    lastBackTime = currentTimeMillis;
                    String message = getString(R.string.warn_exit_message);
                    infoView.setVisibility(View.VISIBLE);
                    infoMessage.setText(message);
                    infoHandler.removeCallbacks(hideInfoTask);
                    infoHandler.postDelayed(hideInfoTask, 1500L);
                } else {
                    finish();
                }
            } else {
                timeshiftView.setVisibility(View.GONE);
            }
        }
        // Every back path gives focus back to the channel list children.
        centerLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    // Runs the action assigned to a hotkey
    public final void handleKeyAction(int keyValue) {
        // Actions run only while no overlay is up; the numbers are the hotkey values stored by the
        // settings screen.
        if (!isNoOverlayVisible()) return;
        switch (keyValue) {
            case 0:
                setChannelFullscreen(channelIndex);
                break;
            case 1:
                showGuide(channelIndex);
                break;
            case 2:
                // Timeshift opens only for channels whose tv_archive is non-zero; otherwise a
                // toast explains it is unavailable.
                if (currentChannels.get(channelIndex).tv_archive != 0){
                    String channelTitle = currentChannels.get(channelIndex).name;
                    showTimeshift(currentChannels.get(channelIndex).stream_id, channelIndex, channelTitle);
                } else {
                    AppConfig.showToast(this, R.string.error_not_time_shift);
                }
                break;
            case 3:
                showMainMenu();
                break;
            case 4:
                parentalEnabled = cachePrefs.getBoolean("ParentSwitch");
                showOverlay(endChannelsLayout);
                // The history is stored oldest first, so reversing it shows the newest channel at
                // the top; a DispatchTask is posted for each entry whose category is parentally
                // locked.
                endChannels = endChannelStore.loadEndChannels();
                if (endChannels == null) {
                    endChannels = new ArrayList<>();
                }
                Collections.reverse(endChannels);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                endChannelRecycler.setLayoutManager(linearLayoutManager);
                endChannelAdapter = new EndChannelAdapter(endChannels, this);
                endChannelRecycler.setAdapter(endChannelAdapter);
                endChannelRecycler.requestFocus();
                for (EndChannel endChannel : endChannels) {
                    if (parentalEnabled & parentalStore.hasCategoryId(endChannel.cat_id)) {
                        endChannelRecycler.post(new DispatchTask(this, endChannel, 0));
                    }
                }
                break;
            case 5:
                // The track and options dialog opens only when a player exists and is playing or
                // when there is no player; a paused or stopped player shows a warning.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    AppConfig.showToastText(this, getString(R.string.vlc_track_empty_warn));
                    return;
                }
                parentalEnabled = cachePrefs.getBoolean("ParentSwitch");
                String password = cachePrefs.getString("ParentPassword");
                CharSequence[] items = getResources().getTextArray(R.array.select_tracks_live_arraylist);
                // The second-to-last item shows the parental state only when a parent password is
                // set; the last item always shows the clock state, for example "Clock [on]".
                items[items.length - 2] = items[items.length - 2] + (!password.isEmpty() ? " [" + getString(parentalEnabled ? R.string.parent_switch_on : R.string.parent_switch_off) + "]" : "");
                items[items.length - 1] = items[items.length - 1] + " [" + getString(!clockEnabled ? R.string.parent_switch_off : R.string.parent_switch_on) + "]";
                AlertDialog.Builder selectTracks = new AlertDialog.Builder(this);
                selectTracks.setItems(items, new DialogActionClickListener(0, this));
                selectTracks.create().show();
                break;
            case 6:
                // 6 moves to the next channel and 7 to the previous one.
                navigateChannel(1);
                break;
            case 7:
                navigateChannel(0);
                break;
            case 8:
                adjustVolume(1);
                break;
            case 9:
                adjustVolume(-1);
                break;
            case 10:
                onMenuOption(0);
                break;
            case 11:
                onMenuOption(1);
                break;
            case 12:
                onMenuOption(2);
                break;
            case 13:
                onMenuOption(3);
                break;
            case 14:
                onMenuOption(4);
                break;
            case 15:
                openHelpOrSettings(0);
                break;
            case 16:
                openHelpOrSettings(1);
                break;
            case 17:
                showParentPasswordDialog();
                break;
            case 18:
                onMenuOption(6);
                break;
            case 19:
                openHelpOrSettings(2);
                break;
            default:
                break;
        }
    }


/* *************************************************************************
 * Touch interface
 * ************************************************************************* */
    public final void navigateCategory(int direction) {
        // Categories change only while the list is expanded and no guide is shown, wrapping at
        // both ends: with 5 categories left from 0 goes to 4 and right from 4 goes to 0. The -1
        // resets clear the selected and highlighted row.
        if (isFullscreenChannel() & !(guideView.getVisibility() == View.VISIBLE)) {
            if (direction == 0) {
                int c_index = categoryIndex > 0 ? categoryIndex : categories.size();
                categoryIndex = c_index - 1;
                channelIndex = -1;
                ChannelAdapter.focusedPosition = -1;
                loadCategory(categoryIndex);
            } else {
                categoryIndex = categoryIndex < categories.size() - 1 ? categoryIndex + 1 : 0;
                channelIndex = -1;
                ChannelAdapter.focusedPosition = -1;
                loadCategory(categoryIndex);
            }
        }
    }

    public final void navigateChannel(int direction) {
        // Zapping needs the list collapsed and at least two channels, and wraps: with 8 channels
        // previous from 0 goes to 7 and next from 7 goes to 0.
        if (isNoOverlayVisible()) {
            if(direction == 0) {
                channelInput = "";
                channelNumberView.setVisibility(View.GONE);
                hideAllOverlays();
                if (currentChannels.size() > 1) {
                    int listIndex = channelIndex > 0 ? channelIndex : currentChannels.size();
                    channelIndex = listIndex - 1;
                    playChannel();
                }
            } else {
                channelInput = "";
                channelNumberView.setVisibility(View.GONE);
                hideAllOverlays();
                if (currentChannels.size() > 1) {
                    channelIndex = channelIndex < currentChannels.size() - 1 ? channelIndex + 1 : 0;
                    playChannel();
                }
            }
        }
    }
    //Main Menu
    public final void onMenuOption(int option) {// 0 - VOD, 1 - Series, 2 - Program search, 3 - Profile, 4 - Speedtest, 5 - Options, 6 - Refresh, 7 - Sign out
        // One intent serves both VOD and series; modeSwitch true opens movies and false series.
        Intent movieIntent = new Intent(this, MovieActivity.class);
        switch (option){
            case 0:
                movieIntent.putExtra("modeSwitch", true);
                startActivity(movieIntent);
                break;
            case 1:
                movieIntent.putExtra("modeSwitch", false);
                startActivity(movieIntent);
                break;
            case 2:
                searchQuery = "";
                // Programme search needs the guide data loaded; otherwise a toast is shown and the
                // overlay stays closed.
                if (!GuideState.ready) {
                    AppConfig.showToast(this, R.string.guide_epg_error_message);
                    return;
                }
                showOverlay(searchView);
                searchAdapter = new EpgAdapter(this);
                searchGuideList.setAdapter(searchAdapter);
                searchInput.setText("");
                searchInput.addTextChangedListener(new ChannelSearchWatcher(this));
                searchInput.requestFocus();
                searchSpinner.setOnItemSelectedListener(new ChannelSpinnerListener(this));
                break;
            case 3:
                // The profile needs the network; MultiCallbackListener handles the response and
                // PreferenceCallbackListener is the error listener.
                if (!networkChecker.isOnline()) {
                    AppConfig.showToastText(this, getString(R.string.error_network_message));
                    break;
                }

                showOverlay(profileView);
                String url = ApiUrlBuilder.getPlayerApiUrl();
                RequestManager.getInstance(this).enqueue(
                        new JsonObjectRequest(url, new MultiCallbackListener(0, this), new PreferenceCallbackListener(0, this)));
                break;
            case 4:
                AppConfig.launch(this, SpeedTestActivity.class);
                break;
            case 5:
                String[] options = getResources().getStringArray(R.array.menu_options_arraylist);
                AlertDialog.Builder choiceOption = new AlertDialog.Builder(this);
                choiceOption.setItems(options, new OptionChoiceListener(this, 0));
                choiceOption.show();
                break;
            case 6:
                showRefreshDialog();
                break;
            case 7:
                finish();
                break;
            default:
                break;
        }
    }
    //Settings
    public final void openHelpOrSettings(int option) {// 0 - Settings, 1 - Parental Control, 2 - Help
        switch (option){
            case 0:
                AppConfig.launch(this, SettingsActivity.class);
                break;
            case 1:
                AppConfig.launch(this, ParentalControlActivity.class);
                break;
            case 2:
                // The help overlay opens on its first topic, with the title taken from
                // help_arraylist and the body from asset file 0.
                showOverlay(helpView);
                helpItems = getResources().getStringArray(R.array.help_arraylist);
                HelpListAdapter helpListAdapter = new HelpListAdapter(this, helpItems);
                helpList.setAdapter(helpListAdapter);
                helpList.setOnItemClickListener(new ItemClickListener(this, 0));
                helpTitle.setText(helpItems[0]);
                loadHelpText(0);
                helpList.requestFocus();
                helpList.setOnFocusChangeListener(new FocusAlphaListener(this, 0));
                break;
            default:
                break;
        }
    }

    // Reads the twelve short and long press actions for OK, the arrows and MENU.
    public final void loadHotkeys() {
        hotkeyOk = hotkeyPrefs.getInt("HotkeysOKE");
        hotkeyOkLong = hotkeyPrefs.getInt("HotkeysOKELong");
        hotkeyUp = hotkeyPrefs.getInt("HotkeysUp");
        hotkeyUpLong = hotkeyPrefs.getInt("HotkeysUpLong");
        hotkeyDown = hotkeyPrefs.getInt("HotkeysDown");
        hotkeyDownLong = hotkeyPrefs.getInt("HotkeysDownLong");
        hotkeyRight = hotkeyPrefs.getInt("HotkeysRight");
        hotkeyRightLong = hotkeyPrefs.getInt("HotkeysRightLong");
        hotkeyLeft = hotkeyPrefs.getInt("HotkeysLeft");
        hotkeyLeftLong = hotkeyPrefs.getInt("HotkeysLeftLong");
        hotkeyMenu = hotkeyPrefs.getInt("HotkeysMenu");
        hotkeyMenuLong = hotkeyPrefs.getInt("HotkeysMenuLong");
    }

    /* *****************************************************************************************
     * FullScreen
     * *****************************************************************************************/
    public final void setChannelFullscreen(int position) {
        // Toggles the list: when collapsed it hides overlays, expands and reloads the category;
        // when expanded it shrinks to 1x1, which isFullscreenChannel reads as collapsed.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) channelLayout.getLayoutParams();
        if (!isFullscreenChannel()) {
            hideAllOverlays();
            params.width = params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            loadCategory(categoryIndex);
        } else {
            params.width = params.height = 1;
        }
        channelLayout.setLayoutParams(params);
        // Scrolling five rows ahead of the target places it lower in view; position 12 scrolls to
        // 7.
        channelRecycler.scrollToPosition(position - 5);
        ChannelAdapter.focusedPosition = position;
    }
    public final void hideChannelView() {
        // Shrinks the list to 1x1 instead of hiding it, which isFullscreenChannel treats as
        // collapsed.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) channelLayout.getLayoutParams();
        params.width = params.height = 1;
        channelLayout.setLayoutParams(params);
    }

    public final void showTimeshift(int streamId, int tsIndex, String tsTitle) {
        showOverlay(timeshiftView);
        centerLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        timeshiftIndex = tsIndex;
        timeshiftTitle.setText(tsTitle);
        // Each opening starts an empty row list; ArchiveListingHandler fills the adapter when the
        // archive table for this stream id arrives.
        timeshiftRows = new ArrayList<>();
        TimeShiftAdapter timeshiftAdapter = new TimeShiftAdapter(this, timeshiftRows, this, this);
        String url = String.format("%s&action=get_simple_data_table&stream_id=%s", ApiUrlBuilder.getPlayerApiUrl(), String.valueOf(streamId));
        RequestManager.getInstance(this).enqueue(new JsonObjectRequest(url,
                new ArchiveListingHandler(streamRepository, streamId, timeshiftAdapter), new FeatureCallbacks(1)));
        LinearLayoutManager tRecyclerManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        timeshiftRecycler.setLayoutManager(tRecyclerManager);
        timeshiftRecycler.setAdapter(timeshiftAdapter);
        timeshiftRecycler.requestFocus();
    }

    public final void showMainMenu() {
        // The menu opens only with the list collapsed and no guide; with the list expanded the
        // category picker opens instead.
        if (!isFullscreenChannel() & !(guideView.getVisibility() == View.VISIBLE)) {
            hideAllOverlays();
            showOverlay(menuView);
            String epgDate = EpgTimeHelper.formatDateOnly(userExpiry);
            int daysLeft = EpgTimeHelper.daysBetween(epgDate, "");
            // daysLeft of 0 hides the remaining-days row; any other value is shown with the day
            // label.
            if (daysLeft == 0) dayTimeLayout.setVisibility(View.GONE);
            else daytimeMenu.setText(daysLeft + " " + getString(R.string.subscription_day));
            vodMenu.setFocusable(true);
            vodMenu.requestFocus();
        }
        if (isFullscreenChannel() & !(guideView.getVisibility() == View.VISIBLE)) {
            showCategoryDialog();
        }
    }


    //OnClick Listener KeyEvents for Touch Mode
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Touch clicks on menu rows map to the same options as the hotkeys; programme search has
        // no row here.
        switch (view.getId()) {
            case R.id.vodMenu:
                onMenuOption(0);
                break;
            case R.id.seriesMenu:
                onMenuOption(1);
                break;
            case R.id.profileMenu:
                onMenuOption(3);
                break;
            case R.id.speedtestMenu:
                onMenuOption(4);
                break;
            case R.id.optionsMenu:
                onMenuOption(5);
                break;
            case R.id.refreshMenu:
                onMenuOption(6);
                break;
            case R.id.signoutMenu:
                onMenuOption(7);
                break;
            default:
                break;
        }
    }

    /* *****************************************************************************************
     * Volume Adjust
     * *****************************************************************************************/
    public final void adjustVolume(int vol) {
        showOverlay(volumeView);
        // Volume steps by one and is clamped to 0..maxVolume; with maxVolume 15, 15+1 stays 15
        // (100 percent) and 7 gives 7*100/15 = 46 by integer division.
        int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + vol;
        currVolume = currVolume >= maxVolume ? maxVolume : currVolume < 0 ? 0 : currVolume;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, 0);
        int changedVolume = currVolume * 100 / maxVolume;
        volumeIcon.setImageResource(currVolume != 0 ? R.drawable.ic_volume_on : R.drawable.ic_volume_off);
        volumeProgress.setProgress(changedVolume);
        volumeProgress.setSecondaryProgress(changedVolume);
        volumeText.setText(String.valueOf(currVolume));
        volumeHandler.removeCallbacks(hideVolumeTask);
        volumeHandler.postDelayed(hideVolumeTask, 1500L);
    }
/* *************************************************************************
 * Select Tracks Dialog
 * ************************************************************************* */
    public final void showTrackDialog(ArrayList<Tracks> tracks, int trackType) {
        // A null or empty track list shows a warning instead of a dialog.
        if (tracks == null || tracks.size() <= 0) {
            AppConfig.showToastText(this, getString(R.string.vlc_track_empty_warn));
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ArrayList<String> strings = new ArrayList<>();
        for (Tracks track : tracks) {
            strings.add(track.getName());
        }

        // Type 0 preselects the video index, 1 audio and 2 subtitles; any other type starts at 0.
        int trackSelect = 0;
        trackSelect = trackType == 0 ? videoTrackIndex : trackSelect;
        trackSelect = trackType == 1 ? audioTrackIndex : trackSelect;
        trackSelect = trackType == 2 ? subtitleTrackIndex : trackSelect;

        CharSequence[] items = strings.toArray(new String[strings.size()]);
        builder.setSingleChoiceItems(items, trackSelect, new TrackSelectListener(this, trackType));
        builder.create().show();
    }

/* *************************************************************************
 * Releasing and ReCreating player
 * ************************************************************************* */
    public final void releasePlayer() {
        // vlc and mediaPlayer are created together in playChannel, so a non-null vlc means there
        // is a player to release.
        if (vlc == null) {
            return;
        }
        // Stops playback, removes the event listener and detaches the views before both native
        // objects are released.
        mediaPlayer.stop();
        mediaPlayer.setEventListener(null);
        mediaPlayer.getVLCVout().detachViews();
        mediaPlayer.release();
        vlc.release();
        mediaPlayer = null;
        vlc = null;
        // Clearing the track lists lets the next player's first Vout event build them again.
        videoTracks = null;
        audioTracks = null;
        subtitleTracks = null;
    }

    @SuppressLint({"WrongConstant", "StringFormatMatches"})
    public final void loadCategory(int position) {
        // Reloading a category always gives focus back to the list children.
        centerLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        if (userExpiry != null) {
            String epgDate = EpgTimeHelper.formatDateOnly(userExpiry);
            int daysLeft = EpgTimeHelper.daysBetween(epgDate, "");
            // Warn about the subscription during its last two weeks
            if ((daysLeft > 1) & (daysLeft < 14)) {
                keyInfoBar.setVisibility(View.GONE);
                userInfoBar.setVisibility(View.VISIBLE);
                userInfoText.setText(String.format(getString(R.string.channel_user_info_bar), Integer.valueOf(daysLeft)));
            } else {
                keyInfoBar.setVisibility(View.VISIBLE);
                userInfoBar.setVisibility(View.GONE);
            }
        }

        // Id 0 lists every channel only while ParentAllSwitch is on, -1 is favourites, and any
        // other id, including 0 with the switch off, matches channels by category id.
        boolean allCategory = cachePrefs.getBoolean("ParentAllSwitch");
        int categoryId = categories.get(position).getCategory_id();
        String categoryName;
        boolean favorites;
        if (allCategory & categoryId == 0) {
            categoryName = getString(R.string.channel_category_all_title);
            filterChannels(categoryId, true);
            favorites = false;
        } else if (categoryId == -1) {
            // Favourites are loaded into currentChannels first because filterChannels with -1
            // filters that list.
            currentChannels = (favoriteStore.loadChannels() != null) ? favoriteStore.loadChannels() : new ArrayList<>();
            categoryName = getString(R.string.channel_category_favorite_title);
            filterChannels(categoryId, false);
            favorites = true;
        } else {
            filterChannels(categoryId, false);
            categoryName = categories.get(position).getCategory_name();
            favorites = false;
        }
        categoryTitle.setText(categoryName);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        channelRecycler.setLayoutManager(layoutManager);
        // A new adapter is built for each load, flagged when the category is favourites.
        channelAdapter = new ChannelAdapter(this, currentChannels, this, this, this, favorites);
        channelRecycler.setAdapter(channelAdapter);
        channelRecycler.requestFocus();
    }

    public final void showCategoryDialog() {
        ArrayList<String> strings = new ArrayList<>();
        // One label per category in the same order as categories, so a chosen position lines up
        // with it; ids -1 and 0 get the favourite and all labels.
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            int categoryId = category.category_id;
            if (categoryId == -1){
                strings.add(getString(R.string.channel_category_favorite_title));
            } else if (categoryId != 0){
                strings.add(category.getCategory_name());
            } else {
                strings.add(getString(R.string.channel_category_all_title));
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        CharSequence[] items = strings.toArray(new String[strings.size()]);
        builder.setItems(items, new OptionChoiceListener(this, 1));
        builder.create().show();
    }


    public final void showRefreshDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.update_channellist_warn_title));
        // Confirming passes mode 0 to DialogModeClickListener; cancel only closes the dialog.
        builder.setPositiveButton(R.string.dialog_oke, new DialogModeClickListener(this, 0));
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.show();
    }
/* *************************************************************************
 * Guide functions
 * ************************************************************************* */
    public final void showGuide(int adapterPosition) {
        GuideQuery query = GuideQueries.queries;
        // The guide opens only when the current programme index is above 0; otherwise a toast is
        // shown.
        if (query.currentProgrammeIndex(currentChannels.get(adapterPosition).getName()) > 0) {
            guideChannelIndex = adapterPosition;
            if (GuideState.ready) {
                centerLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                showOverlay(guideView);
                guideChannelName.setText(currentChannels.get(adapterPosition).getName());
                ArrayList<Programme> programmes = query.programmesForChannel(currentChannels.get(adapterPosition).getName());
                EpgAdapter guideAdapter = new EpgAdapter(this, programmes);
                guideList.setAdapter(guideAdapter);
                int index = query.currentProgrammeIndex(currentChannels.get(adapterPosition).getName());
                // Selection starts a few rows above the current programme: with 49 programmes and
                // index 12 the chunk is 48/12 = 4, so row 8 is selected.
                int chunkSize = (programmes.size() - 1) / index;
                guideList.setSelection(index - chunkSize);
                guideList.setItemsCanFocus(true);
                guideList.requestFocus();
            }
        } else {
            AppConfig.showToast(this, R.string.guide_epg_error_message);
        }
    }

    // Filters ChannelGuideCache.programmes by a case-insensitive title match; searchType from the
    // spinner adds a time condition, and the result replaces the search adapter's list.
    public static void filterSearchResults(ChannelActivity activity, String query) {
        ArrayList<Programme> list = new ArrayList<>();
        int searchType = activity.searchType;
        if (searchType == 0) {
            // All programmes
            if (query != null) {
                for (Programme programme : (ArrayList<Programme>) ChannelGuideCache.programmes) {
                    if (programme.getTitle().toLowerCase().contains(query.toLowerCase())) {
                        list.add(programme);
                    }
                }
            }
        } else if (searchType == 1) {
            // Programmes starting today
            for (Programme programme : (ArrayList<Programme>) ChannelGuideCache.programmes) {
                if (programme.getTitle().toLowerCase().contains(query.toLowerCase())) {
                    Calendar start = GuideQuery.parseDate(programme.getStart());
                    GuideQuery.parseDate(programme.getStop());
                    Calendar now = Calendar.getInstance();
                    // Only month and day are compared with the start, so a programme on the same
                    // date in another year also matches.
                    if (now.get(Calendar.MONTH) == start.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) == start.get(Calendar.DAY_OF_MONTH)) {
                        list.add(programme);
                    }
                }
            }
        } else if (searchType == 2) {
            // Programmes that have not ended yet
            for (Programme programme : (ArrayList<Programme>) ChannelGuideCache.programmes) {
                if (programme.getTitle().toLowerCase().contains(query.toLowerCase())) {
                    String stop = programme.getStop();
                    DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss Z");
                    format.setTimeZone(TimeZone.getTimeZone("GMT+2"));
                    Calendar stopTime = Calendar.getInstance();
                    stopTime.setTimeZone(TimeZone.getDefault());
                    try {
                        // An empty or unparsable stop time leaves stopTime at the moment it was
                        // created, and the later now is not before it, so such programmes are left
                        // out.
                        if (!stop.isEmpty()) {
                            stopTime.setTime(format.parse(stop));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (Calendar.getInstance().before(stopTime)) {
                        list.add(programme);
                    }
                }
            }
        } else if (searchType == 3) {
            // Programmes running now
            for (Programme programme : (ArrayList<Programme>) ChannelGuideCache.programmes) {
                if (programme.getTitle().toLowerCase().contains(query.toLowerCase())) {
                    Calendar start = GuideQuery.parseDate(programme.getStart());
                    Calendar stop = GuideQuery.parseDate(programme.getStop());
                    Calendar now = Calendar.getInstance();
                    // Running now means strictly after the start and before the stop.
                    if (now.after(start) && now.before(stop)) {
                        list.add(programme);
                    }
                }
            }
        }
        EpgAdapter adapter = activity.searchAdapter;
        adapter.programs = list;
        adapter.notifyDataSetChanged();
    }

    public final void loadHelpText(int i) {
        // Takes the language part of the first locale, so "en_US" gives "en", to pick the assets
        // folder.
        String countryLang = String.valueOf(androidx.core.os.ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0)).split("_")[0];
        AssetManager assetManager = getAssets();
        try {
            InputStream inputStream = assetManager.open("help/" + countryLang + "/" + i + ".help");
            String text = "";
            try {
                // available() is used as the file size and the whole file is read in one call; a
                // read failure leaves the text empty.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                text = new String(buffer);
            } catch (Exception ignored) {
            }
            helpText.setText(text);
        } catch (Exception e) {
            // Fall back to the English help text
            try {
                // Falls back to the English file, then to empty text when neither can be opened.
                InputStream inputStream = assetManager.open("help/en/" + i + ".help");
                String text = "";
                try {
                    byte[] buffer = new byte[inputStream.available()];
                    inputStream.read(buffer);
                    inputStream.close();
                    text = new String(buffer);
                } catch (Exception ignored) {
                }
                helpText.setText(text);
            } catch (Exception exception) {
                helpText.setText("");
            }
        }
    }

//************************************************************************************************
    public final void showParentPasswordDialog() {
        /* Password Dialog to ParentalControl */
        String parentPassword = cachePrefs.getString("ParentPassword");
        // Turning parental control on needs no password; turning it off asks for the password, or
        // warns when none has been set.
        if (!cachePrefs.getBoolean("ParentSwitch")) {
            toggleParentalSwitch();
            AppConfig.showToastText(this, getString(R.string.parent_config_password_on));
        } else {
            if (!parentPassword.isEmpty()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // 50 px top margin, applied to both the field and its container.
                params.setMargins(0, 50, 0, 0);

                androidx.appcompat.app.AlertDialog.Builder dialogBuilder =
                        new androidx.appcompat.app.AlertDialog.Builder(this, R.style.DialogStyle);
                dialogBuilder.setTitle(getString(R.string.parent_dialog_password_click_title));
                final EditText passwordEditText = new EditText(this);
                passwordEditText.setHint(getString(R.string.parent_dialog_password_click_hint));
                passwordEditText.setHintTextColor(getResources().getColor(R.color.colorTextDark));
                passwordEditText.setTextColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    passwordEditText.setBackgroundTintList(
                            ColorStateList.valueOf(getResources().getColor(R.color.colorTextDark)));
                }
                passwordEditText.setLayoutParams(params);
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setLayoutParams(params);
                layout.addView(passwordEditText);
                dialogBuilder.setView(layout);
                dialogBuilder.setIcon(R.drawable.ic_parental_open);
                dialogBuilder.setCancelable(false);
                // The listener receives the input field and the stored password.
                dialogBuilder.setPositiveButton(android.R.string.ok,
                        new PasswordOffClickListener(this, passwordEditText, parentPassword));
                dialogBuilder.setNegativeButton(android.R.string.cancel, new DismissListener());
                dialogBuilder.create().show();
            } else {
                AppConfig.showToastText(this, getString(R.string.parent_warn_error_password_not));
            }
        }
    }

    public final void showNoSignal() {
        // Releases the player before showing the error screen, so nothing keeps playing behind it.
        releasePlayer();
        bottomInfo.setText(getString(R.string.error_player_nosignal));
        infoView.setVisibility(View.GONE);
        errorVideoScreen.setVisibility(View.VISIBLE);
        errorText.setText(R.string.error_player_nosignal);
    }

    public final void filterChannels(int categoryId, boolean allCategory) {
        // The all-channels and favourites branches drop channels of locked categories while the
        // switch is on; the per-category branch does no check, since playChannel already removes
        // locked categories. A non-numeric category_id throws NumberFormatException.
        parentalEnabled = cachePrefs.getBoolean("ParentSwitch");
        ArrayList<Channel> newChannelList = new ArrayList<>();
        if (allCategory & categoryId == 0){
            for (int j = 0; j < allChannels.size(); j++){
                int channelCategoryId = Integer.parseInt(allChannels.get(j).category_id);
                if (!parentalEnabled || !parentalStore.hasCategoryId(channelCategoryId)) {
                    newChannelList.add(allChannels.get(j));
                }
            }
        } else if (categoryId == -1) {
            for (int j = 0; j < currentChannels.size(); j++){
                int channelCategoryId = Integer.parseInt(currentChannels.get(j).category_id);
                if (!parentalEnabled || !parentalStore.hasCategoryId(channelCategoryId)) {
                    newChannelList.add(currentChannels.get(j));
                }
            }

        } else {
            for (int j = 0; j < allChannels.size(); j++){
                if (Integer.parseInt(allChannels.get(j).getCategory_id()) == categoryId) {
                    newChannelList.add(allChannels.get(j));
                }
            }
        }
        currentChannels = newChannelList;
    }
    public final void toggleParentalSwitch() {
        // Writes the inverse of parentalEnabled, so that field must reflect the stored switch when
        // this runs.
        cachePrefs.putBoolean("ParentSwitch", !parentalEnabled);
        int c_position = 0;
        // Being on the last category or beyond resets to category 0 and channel 0; with 5
        // categories, index 4 resets. Otherwise a valid channel index is kept.
        if (categoryIndex >= categories.size() - 1) {
            categoryIndex = 0;
        } else if (channelIndex > -1) {
            c_position = channelIndex;
        }
        channelIndex = c_position;
        // Replaying rebuilds categories under the new switch value.
        hideChannelView();
        playChannel();
    }

    /*****************************************************************************************
     * VLC PLAYER
     * *****************************************************************************************/
    @Override
    public final void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        // Resolution is shown only when both sides are above 1; the sizes are stored either way.
        if ((height > 1) & (width > 1)) {
            bottomInfo.setText(width + "x" + height);
        }
        this.videoWidth = width;
        this.videoHeight = height;
        this.visibleWidth = visibleWidth;
        this.visibleHeight = visibleHeight;
        this.sarNum = sarNum;
        this.sarDen = sarDen;
        applyVideoLayout();
    }

    public final void applyVideoLayout() {
        int screenWidth = getWindow().getDecorView().getWidth();
        int screenHeight = getWindow().getDecorView().getHeight();
        // sanity check
        if (screenWidth * screenHeight == 0) {
            return;
        }
        // VLC needs the window size for its own scaling in the unknown-size path below.
        mediaPlayer.getVLCVout().setWindowSize(screenWidth, screenHeight);
        ViewGroup.LayoutParams surfaceLayoutParams = activeSurface.getLayoutParams();
        if (videoWidth * videoHeight == 0) {
            // Video size not known yet: fill the window and let VLC scale
            surfaceLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            surfaceLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            activeSurface.setLayoutParams(surfaceLayoutParams);
            ViewGroup.LayoutParams frameLayoutParams = surfaceFrame.getLayoutParams();
            frameLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            surfaceFrame.setLayoutParams(frameLayoutParams);
            switch (screenRatioMode) {
                case 0:
                    mediaPlayer.setAspectRatio(null);
                    mediaPlayer.setScale(0.0F);
                    break;
                case 1:
                case 2:
                    Media.VideoTrack videoTrack = mediaPlayer.getCurrentVideoTrack();
                    if (videoTrack == null) return;
                    // Tracks turned a quarter (LeftBottom, RightTop) count as rotated, so width and height trade
                    // places before any ratio is worked out.
                    boolean rotated = videoTrack.orientation == Media.VideoTrack.Orientation.LeftBottom || videoTrack.orientation == Media.VideoTrack.Orientation.RightTop;
                    if (screenRatioMode == 1) {
                        int trackWidth = videoTrack.width;
                        int trackHeight = videoTrack.height;
                        if (rotated) {
                            int swap = trackHeight;
                            trackHeight = trackWidth;
                            trackWidth = swap;
                        }
                        // Fill mode scales so the track covers the screen: with 1920x1080, a
                        // 1280x720 track and SAR 1:1, both ratios are about 1.78, so the scale is
                        // 1920/1280 = 1.5.
                        float ar = videoTrack.sarNum != videoTrack.sarDen ? trackWidth * videoTrack.sarNum / videoTrack.sarDen : trackWidth;
                        float vh = trackHeight;
                        float sw = screenWidth;
                        float sh = screenHeight;
                        float scale = sw / sh >= ar / vh ? sw / ar : sh / vh;
                        mediaPlayer.setScale(scale);
                        mediaPlayer.setAspectRatio(null);
                    } else {
                        mediaPlayer.setScale(0.0F);
                        // Mode 2 asks VLC for the screen's ratio, swapped for rotated tracks, with
                        // scale 0.
                        mediaPlayer.setAspectRatio(!rotated ? screenWidth + ":" + screenHeight
                                : screenHeight + ":" + screenWidth);
                    }
                    break;
                case 3:
                    mediaPlayer.setAspectRatio("16:9");
                    mediaPlayer.setScale(0.0F);
                    break;
                case 4:
                    mediaPlayer.setAspectRatio("4:3");
                    mediaPlayer.setScale(0.0F);
                    break;
                case 5:
                    mediaPlayer.setAspectRatio(null);
                    mediaPlayer.setScale(1.0F);
                    break;
                default:
                    break;
            }
            return;
        }
        // If the surface still fills the parent from the unknown-size path, VLC's own ratio and
        // scale are reset so the manual sizing below takes over.
        if (surfaceLayoutParams.width == surfaceLayoutParams.height && surfaceLayoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            mediaPlayer.setAspectRatio(null);
            mediaPlayer.setScale(0.0F);
        }
        double displayWidth = screenWidth;
        double displayHeight = screenHeight;
        // getWindow().getDecorView() doesn't always take orientation into account, we have to correct the values
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (screenWidth > screenHeight && portrait || screenWidth < screenHeight && !portrait) {
            double swap = displayWidth;
            displayWidth = displayHeight;
            displayHeight = swap;
        }
        // aspect ratio of the visible part of the video, corrected by the SAR
        double visibleVideoWidth;
        // The visible width is corrected by the SAR: 720 visible columns with SAR 16:15 give 768,
        // and with a height of 576 the aspect is 1.33.
        if (sarDen == sarNum) {
            visibleVideoWidth = visibleWidth;
        } else {
            visibleVideoWidth = (double) visibleWidth * sarNum / sarDen;
        }
        double videoAspect = visibleVideoWidth / visibleHeight;
        double displayAspect = displayWidth / displayHeight;

        switch (screenRatioMode) {
            case 0:
                // Fit keeps the whole picture: a 1920x1080 display (1.78) and a 1.33 video give
                // width 1080*1.33 = 1440 with height 1080.
                if (displayAspect < videoAspect) displayHeight = displayWidth / videoAspect;
                else displayWidth = displayHeight * videoAspect;
                break;
            case 1:
                // Fill covers the display: the same 1.33 video on 1920x1080 becomes height
                // 1920/1.33 = 1440, wider than the screen's height.
                if (displayAspect >= videoAspect) displayHeight = displayWidth / videoAspect;
                else displayWidth = displayHeight * videoAspect;
                break;
            case 3:
                videoAspect = 1.7777777777777777;
                if (displayAspect < videoAspect) displayHeight = displayWidth / videoAspect;
                else displayWidth = displayHeight * videoAspect;
                break;
            case 4:
                videoAspect = 1.3333333333333333;
                if (displayAspect < videoAspect) displayHeight = displayWidth / videoAspect;
                else displayWidth = displayHeight * videoAspect;
                break;
            case 5:
                // Mode 5 uses the visible video size; mode 2 is not listed, so the display size is
                // used unchanged.
                displayHeight = visibleHeight;
                displayWidth = visibleVideoWidth;
                break;
            default:
                break;
        }

        // Video Size
        surfaceLayoutParams.width = (int) Math.ceil(videoWidth * displayWidth / visibleWidth);
        surfaceLayoutParams.height = (int) Math.ceil(videoHeight * displayHeight / visibleHeight);
        activeSurface.setLayoutParams(surfaceLayoutParams);
        if (subtitlesSurface != null) {
            subtitlesSurface.setLayoutParams(surfaceLayoutParams);
        }
        ViewGroup.LayoutParams frameLayoutParams = surfaceFrame.getLayoutParams();
        // The frame takes the display size, so in that example the extra 8 rows fall outside it.
        frameLayoutParams.width = (int) Math.floor(displayWidth);
        frameLayoutParams.height = (int) Math.floor(displayHeight);
        surfaceFrame.setLayoutParams(frameLayoutParams);
        // Invalidate all surfaces
        activeSurface.invalidate();
        if (subtitlesSurface != null) {
            subtitlesSurface.invalidate();
        }
    }


}
