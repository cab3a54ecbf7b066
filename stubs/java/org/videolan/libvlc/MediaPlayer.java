// Stand-in for LibVLC's MediaPlayer: opens the media's address, keeps what it is given and posts the playback events to the main thread; it decodes and draws nothing.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Keeps time and position still during playback: they move only through setTime and setPosition,
 * whereas LibVLC advances them as it plays and sends TimeChanged and PositionChanged events along
 * the way.
 */
public class MediaPlayer {
    public static class Event {
        public static final int MediaChanged = 0x100;
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int PositionChanged = 0x10c;
        public static final int Vout = 0x112;

        public final int type;
        private final float buffering;

        Event(int type, float buffering) {
            this.type = type;
            this.buffering = buffering;
        }

        public float getBuffering() {
            return buffering;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final VideoOutput vout = new VideoOutput();
    private EventListener listener;
    private Media media;
    private boolean started;
    private boolean playing;
    private boolean opening;
    private boolean released;
    // Counts setMedia and stop calls, so the answer of an address opened before one is dropped.
    private int generation;
    // The length LibVLC reports, in ms: -1 until the address answered, 0 for a stream that has
    // none (a live one).
    private long length = -1;
    private long time;
    private float position;
    private float rate = 1f;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private int spuTrack = -1;

    public MediaPlayer(LibVLC libVLC) {
    }

    /**
     * Always true and no output is chosen, unlike LibVLC, which returns whether the output could
     * be set.
     */
    public boolean setAudioOutput(String aout) {
        return true;
    }

    public boolean setAudioDigitalOutputEnabled(boolean enabled) {
        return true;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    // Events go to the listener set when they are delivered, so one set right after play() still
    // gets them and none reach a listener cleared right after stop().
    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        this.media = media;
        started = false;
        playing = false;
        opening = false;
        generation++;
        length = -1;
        time = 0;
        position = 0f;
        videoTrack = media != null && media.videoTracks.length > 0 ? media.videoTracks[0].id : -1;
        audioTrack = media != null && media.audioTracks.length > 1 ? media.audioTracks[1].id : -1;
        spuTrack = -1;
        post(Event.MediaChanged, 0f);
    }

    public Media getMedia() {
        return media;
    }

    public void play() {
        if (released || playing || opening) return;
        if (media == null || media.getUri() == null || media.getUri().getScheme() == null) {
            post(Event.EncounteredError, 0f);
            return;
        }
        if (started) {
            playing = true;
            post(Event.Playing, 0f);
            return;
        }
        // The address is opened off the main thread; its answer starts playback there.
        opening = true;
        final int request = generation;
        final String address = media.getUri().toString();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final long duration = open(address);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        opened(request, duration);
                    }
                });
            }
        }, "libvlc-open");
        thread.setDaemon(true);
        thread.start();
    }

    // Asks for the address and reads its first byte. Returns the length its answer gives in ms
    // (header X-Content-Duration, in seconds), 0 when it gives none, or -1 when the connection
    // failed or the server answered with an HTTP error.
    private static long open(String address) {
        try {
            URLConnection connection = new URL(address).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                in.read();
            }
            String seconds = connection.getHeaderField("X-Content-Duration");
            return seconds == null ? 0 : Math.round(Double.parseDouble(seconds) * 1000);
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    private void opened(int request, long duration) {
        if (released || request != generation) return;
        opening = false;
        if (duration < 0) {
            // As LibVLC: the error, then the end of the input.
            post(Event.EncounteredError, 0f);
            post(Event.Stopped, 0f);
            return;
        }
        length = duration;
        started = true;
        playing = true;
        post(Event.Opening, 0f);
        post(Event.Buffering, 0f);
        post(Event.Playing, 0f);
        if (vout.attached) post(Event.Vout, 0f);
        post(Event.Buffering, 100f);
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        post(Event.Paused, 0f);
    }

    public void stop() {
        boolean wasStarted = started;
        started = false;
        playing = false;
        opening = false;
        generation++;
        time = 0;
        position = 0f;
        if (wasStarted) post(Event.Stopped, 0f);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        stop();
        vout.detachViews();
        listener = null;
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = Math.max(0, length > 0 ? Math.min(time, length) : time);
        if (length > 0) position = (float) this.time / length;
        moved();
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = Math.max(0f, Math.min(position, 1f));
        if (length > 0) time = (long) (this.position * length);
        moved();
    }

    // A seek while started reports the new time and position, and the end when it was reached.
    private void moved() {
        if (!started) return;
        post(Event.TimeChanged, 0f);
        post(Event.PositionChanged, 0f);
        if (length > 0 && time >= length) {
            started = false;
            playing = false;
            post(Event.EndReached, 0f);
        }
    }

    public void setRate(float rate) {
        // Kept but never applied here, whereas LibVLC changes the playback speed.
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }

    // Nothing is drawn, so the aspect and scale of the picture are not kept.
    public void setAspectRatio(String aspect) {
    }

    public void setScale(float scale) {
    }

    public TrackDescription[] getVideoTracks() {
        return media != null && media.videoTracks.length > 0 ? media.videoTracks : null;
    }

    public TrackDescription[] getAudioTracks() {
        return media != null && media.audioTracks.length > 0 ? media.audioTracks : null;
    }

    public TrackDescription[] getSpuTracks() {
        return media != null && media.spuTracks.length > 0 ? media.spuTracks : null;
    }

    public int getVideoTrack() {
        return videoTrack;
    }

    /**
     * This setter and the audio and subtitle ones store any value and return true, unlike LibVLC,
     * which returns false when it cannot select the track.
     */
    public boolean setVideoTrack(int index) {
        videoTrack = index;
        return true;
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public boolean setAudioTrack(int index) {
        audioTrack = index;
        return true;
    }

    public int getSpuTrack() {
        return spuTrack;
    }

    public boolean setSpuTrack(int index) {
        spuTrack = index;
        return true;
    }

    // The selected video track, sized as the output last reported its layout; null while no size
    // is known.
    public Media.VideoTrack getCurrentVideoTrack() {
        if (media == null || videoTrack == -1 || vout.width * vout.height == 0) return null;
        // The orientation is always TopLeft and the aspect 1:1 here, whereas LibVLC reports the
        // track's own.
        return new Media.VideoTrack(vout.width, vout.height, 1, 1, Media.VideoTrack.Orientation.TopLeft);
    }

    private void post(final int type, float buffering) {
        final Event event = new Event(type, buffering);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventListener current = listener;
                if (!released && current != null) current.onEvent(event);
            }
        });
    }

    // The video output: it holds the views and, once attached, reports one layout as big as the
    // window (or the video view) to the new-layout listener.
    private final class VideoOutput implements IVLCVout {
        View videoView;
        boolean attached;
        int windowWidth;
        int windowHeight;
        int width;
        int height;
        OnNewVideoLayoutListener layoutListener;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            videoView = videoSurfaceView;
        }

        @Override
        public void setVideoView(TextureView videoTextureView) {
            videoView = videoTextureView;
        }

        @Override
        public void setSubtitlesView(SurfaceView subtitlesSurfaceView) {
        }

        @Override
        public void attachViews(final OnNewVideoLayoutListener onNewVideoLayoutListener) {
            attached = true;
            layoutListener = onNewVideoLayoutListener;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    reportLayout(onNewVideoLayoutListener);
                }
            });
        }

        void reportLayout(final OnNewVideoLayoutListener target) {
            if (!attached || layoutListener != target || target == null) return;
            int w = windowWidth;
            int h = windowHeight;
            if (w * h == 0 && videoView != null) {
                w = videoView.getWidth();
                h = videoView.getHeight();
                if (w * h == 0) {
                    // Not laid out yet: report after the next layout pass.
                    final View view = videoView;
                    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The observer taken before attachment is merged into the window's, so the live one is asked.
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            if (videoView != null && videoView.getWidth() * videoView.getHeight() > 0) reportLayout(target);
                        }
                    });
                    return;
                }
            }
            width = w;
            height = h;
            // The visible size is always the full size and the sample aspect 1:1, whereas LibVLC
            // reports those of the decoded video.
            target.onNewVideoLayout(this, w, h, w, h, 1, 1);
        }

        @Override
        public void detachViews() {
            attached = false;
            layoutListener = null;
        }

        @Override
        public void setWindowSize(int width, int height) {
            windowWidth = width;
            windowHeight = height;
        }
    }
}
