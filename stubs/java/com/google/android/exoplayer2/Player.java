// Stand-in for ExoPlayer's Player and its nested types (not served here): plain.
package com.google.android.exoplayer2;

import java.util.List;

/**
 * Declares only getCurrentTimeline, typed with this program's player.Timeline, whereas ExoPlayer's
 * Player declares many more methods.
 */
public interface Player {
    player.Timeline getCurrentTimeline();

    final class Commands {
    }

    final class Events {
        public final com.google.android.exoplayer2.util.FlagSet flags;

        public Events(com.google.android.exoplayer2.util.FlagSet flags) {
            this.flags = flags;
        }
    }

    final class PositionInfo {
    }

    /** Player.EventListener; the callbacks whose use shows them carry the library's names, the rest are as the shrinker left them. */
    interface EventListener {
        void T(int playbackState, boolean playWhenReady);
        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);
        void d();
        void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition);
        void A(int state);
        void y(int repeatMode, boolean shuffleModeEnabled);
        void l0(boolean loading);
        void m(int reason);
        void onEvents(Events events);
        void w(boolean playWhenReady);
        void onPlayerError(ExoPlaybackException error);
        void onAvailableCommandsChanged(Commands commands);
        void F(boolean loading);
        void M(int playbackState);
        void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections);
        void onMediaItemTransition(MediaItem mediaItem, int reason);
        void c();
        void c0();
        void p(List cues);
        void O(MediaMetadata metadata);
        void b();
        void H(int repeatMode);
    }

    interface Listener {
        void onPlayerError(player.PlaybackException error);
    }
}
