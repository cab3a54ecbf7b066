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

    /**
     * which indexes the track list of the chosen type and must lie within it, or get throws. A
     * trackType other than 0 to 2 selects nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChannelActivity a = activity;
        int t = trackType;
        if (t != 0) {
            if (t != 1) {
                if (t != 2) {
                    ArrayList currentChannels = ChannelActivity.currentChannels;
                } else {
                    a.mediaPlayer.setSpuTrack(a.subtitleTracks.get(which).getId());
                    a.subtitleTrackIndex = which;
                }
            } else {
                a.mediaPlayer.setAudioTrack(a.audioTracks.get(which).getId());
                a.audioTrackIndex = which;
            }
        } else {
            a.mediaPlayer.setVideoTrack(a.videoTracks.get(which).getId());
            a.videoTrackIndex = which;
        }
        // Dismissed in every case, including an unknown track type.
        dialog.dismiss();
    }
}
