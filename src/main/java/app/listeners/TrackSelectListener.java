/*
 * Handles a choice in one of ChannelActivity's track dialogs. trackType 0, 1 or 2 selects the
 * video, audio or subtitle list, switches the player to the chosen track's id and stores the index
 * on the activity. Any other trackType changes nothing, and the dialog is dismissed in every case.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lorretec.mooda.Activities.ChannelActivity;

import java.util.ArrayList;

/**
 * Selects a video (0), audio (1) or subtitle (2) track of the {@link ChannelActivity} player.
 */
public final class TrackSelectListener implements DialogInterface.OnClickListener {

    public final ChannelActivity activity;
    public final int trackType;

    public TrackSelectListener(ChannelActivity activity, int trackType) {
        this.activity = activity;
        this.trackType = trackType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (trackType != 0) {
            if (trackType != 1) {
                if (trackType != 2) {
                    ArrayList currentChannels = ChannelActivity.currentChannels;
                } else {
                    // which indexes the subtitle list, so the dialog's items must follow its
                    // order.
                    activity.mediaPlayer.setSpuTrack(activity.subtitleTracks.get(which).getId());
                    activity.subtitleTrackIndex = which;
                }
            } else {
                activity.mediaPlayer.setAudioTrack(activity.audioTracks.get(which).getId());
                activity.audioTrackIndex = which;
            }
        } else {
            activity.mediaPlayer.setVideoTrack(activity.videoTracks.get(which).getId());
            activity.videoTrackIndex = which;
        }
        dialog.dismiss();
    }
}
