/*
 * Routes a dialog click by mode; option chooses the action and target is cast to the mode's owner.
 * In mode 0 target is a VLCPlayer, and which indexes its video, audio or subtitle track list. The
 * player switches to that track's id, the index is stored and the dialog closes. In other modes
 * target is a CacheSettings, and options 0 to 4 run a cache action. These disable the cache, clear
 * the Favorite store, remove the current server's end-channel entry, clear Resume, or do all three
 * clears with the cache enabled. Each option then shows its own toast.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import app.media.ApiUrlBuilder;
import app.media.AppConfig;
import app.media.ContentTypes;
import app.settings.CacheSettings;
import com.lorretec.mooda.Activities.VLCPlayer;
import com.lorretec.mooda.R;

/**
 * Mode 0 selects a video, audio or subtitle track in {@link VLCPlayer}; any other mode runs
 * one of the cache actions of {@link CacheSettings}.
 */
public final class SettingsDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    /**
     * Chooses the action: the track type in mode 0, a cache action otherwise.
     */
    public final int option;
    /**
     * Must be a VLCPlayer in mode 0 and a CacheSettings in every other mode, or the cast throws.
     */
    public final Object target;

    public SettingsDialogListener(Object target, int option, int mode) {
        this.mode = mode;
        this.target = target;
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsDialogListener listener = this;
        int mode = listener.mode;
        int option = listener.option;
        Object target = listener.target;
        switch (mode) {
        // The default branch comes first in the source but runs for every mode except 0.
        default:
            CacheSettings cacheSettings = (CacheSettings)target;
            Activity activity;
            int toast;
            if (option == 0) {
                cacheSettings.setCacheEnabled(false);
                activity = cacheSettings.getActivity();
                toast = R.string.settings_cache_setting_toast;
            } else if (option == 1) {
                // Clear the favorites.
                Context ctx = cacheSettings.getActivity();
                new com.google.gson.Gson();
                ApiUrlBuilder.getServerParts();
                // Clearing the editor removes every key in the Favorite store, not just one list.
                SharedPreferences favoritePrefs = ctx.getSharedPreferences("Favorite", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor0 = favoritePrefs.edit();
                editor0.clear();
                editor0.apply();
                toast = R.string.settings_cache_favorites_toast;
                activity = cacheSettings.getActivity();
            } else if (option == 2) {
                // Remove the last-viewed channel entry of the current server.
                Context ctx = cacheSettings.getActivity();
                new com.google.gson.Gson();
                // Example: if getServerParts()[1] is "s1", the key is "s1_" followed by
                // CONTENT_TYPES[0].
                String endChannelKey = ApiUrlBuilder.getServerParts()[1] + "_" + ContentTypes.CONTENT_TYPES[0];
                SharedPreferences endChannelPrefs = ctx.getSharedPreferences("EndChannels", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = endChannelPrefs.edit();
                editor.remove(endChannelKey);
                editor.apply();
                activity = cacheSettings.getActivity();
                toast = R.string.settings_cache_endchannels_toast;
            } else {
                if (option == 3) {
                    // Clear the resume positions.
                    cacheSettings.clearPrefs("Resume");
                    activity = cacheSettings.getActivity();
                    toast = R.string.settings_cache_resume_toast;
                } else if (option == 4) {
                    // Factory reset: enable the cache, drop the favorites, the last-viewed
                    // channel entry and the resume positions.
                    cacheSettings.setCacheEnabled(true);
                    Context ctx = cacheSettings.getActivity();
                    new com.google.gson.Gson();
                    ApiUrlBuilder.getServerParts();
                    SharedPreferences favoritePrefs = ctx.getSharedPreferences("Favorite", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = favoritePrefs.edit();
                    editor2.clear();
                    editor2.apply();
                    Context ctx2 = cacheSettings.getActivity();
                    new com.google.gson.Gson();
                    String endChannelKey = ApiUrlBuilder.getServerParts()[1] + "_" + ContentTypes.CONTENT_TYPES[0];
                    SharedPreferences endChannelPrefs = ctx2.getSharedPreferences("EndChannels", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = endChannelPrefs.edit();
                    editor3.remove(endChannelKey);
                    editor3.apply();
                    cacheSettings.clearPrefs("Resume");
                    activity = cacheSettings.getActivity();
                    toast = R.string.settings_cache_factory_toast;
                } else {
                    // Options outside 0 to 4 return before any toast.
                    return;
                }
            }
            // Each handled option reaches this point with its own activity and toast string.
            AppConfig.showToast(activity, toast);
            return;

        case 0:
            VLCPlayer vlcPlayer = (VLCPlayer)target;
            if (option == 0) {
                // which indexes videoTracks; an index outside the list throws before the selection
                // is stored.
                vlcPlayer.mediaPlayer.setVideoTrack(vlcPlayer.videoTracks.get(which).getId());
                vlcPlayer.selectedVideoTrack = which;
            } else if (option == 1) {
                vlcPlayer.mediaPlayer.setAudioTrack(vlcPlayer.audioTracks.get(which).getId());
                vlcPlayer.selectedAudioTrack = which;
            } else if (option != 2) {
                int defaultValue = VLCPlayer.DEFAULT_INDEX;
            } else {
                vlcPlayer.mediaPlayer.setSpuTrack(vlcPlayer.subtitleTracks.get(which).getId());
                vlcPlayer.selectedSubtitleTrack = which;
                // Index 0 counts as no subtitle, so the button is hidden; a positive index shows
                // the button and the subtitle line.
                if (which > 0) {
                    vlcPlayer.subtitlesButton.setVisibility(View.VISIBLE);
                    vlcPlayer.subtitlesLine.setVisibility(View.VISIBLE);
                } else {
                    vlcPlayer.subtitlesButton.setVisibility(View.GONE);
                }
            }
            // The dialog is dismissed for every option, including unknown ones.
            dialog.dismiss();
            return;
        }
    }
}
