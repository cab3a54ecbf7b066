// Stand-in for LibVLC's Media: keeps its URI and lists the tracks it carries; nothing is parsed or decoded.
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    private final Uri uri;
    final MediaPlayer.TrackDescription[] videoTracks;
    final MediaPlayer.TrackDescription[] audioTracks;
    final MediaPlayer.TrackDescription[] spuTracks;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
        // A media built for a URL carries one video, two audio and one subtitle track; audio and
        // subtitles also list the "Disable" entry (id -1) that VLC puts first.
        videoTracks = new MediaPlayer.TrackDescription[]{new MediaPlayer.TrackDescription(0, "Track 1")};
        audioTracks = new MediaPlayer.TrackDescription[]{new MediaPlayer.TrackDescription(-1, "Disable"),
                new MediaPlayer.TrackDescription(1, "Track 1"), new MediaPlayer.TrackDescription(2, "Track 2")};
        spuTracks = new MediaPlayer.TrackDescription[]{new MediaPlayer.TrackDescription(-1, "Disable"),
                new MediaPlayer.TrackDescription(3, "Track 1")};
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Ignored here; LibVLC uses it to choose hardware or software decoding.
     */
    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    public boolean parseAsync(int flags, int timeout) {
        // Always true and nothing is parsed, so parsing never ends in an event, unlike LibVLC,
        // which reports when it is done.
        return true;
    }

    // Options tune decoding and caching; nothing is decoded, so they are not kept.
    public void addOption(String option) {
    }

    public void release() {
    }

    public static class VideoTrack {
        public static final class Orientation {
            public static final int TopLeft = 0;
            public static final int LeftBottom = 5;
            public static final int RightTop = 6;
        }

        public final int width;
        public final int height;
        public final int sarNum;
        public final int sarDen;
        public final int orientation;

        VideoTrack(int width, int height, int sarNum, int sarDen, int orientation) {
            this.width = width;
            this.height = height;
            this.sarNum = sarNum;
            this.sarDen = sarDen;
            this.orientation = orientation;
        }
    }
}
