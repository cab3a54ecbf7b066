// Stand-in for wseemann's FFmpegMediaMetadataRetriever (a native media probe): it reads its source and reports its size and declared format; it decodes nothing.
package wseemann.media;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class FFmpegMediaMetadataRetriever {
    public static final int OPTION_CLOSEST = 3;
    public static final String METADATA_KEY_FRAMERATE = "framerate";
    public static final String METADATA_KEY_VIDEO_WIDTH = "video_width";
    public static final String METADATA_KEY_VIDEO_HEIGHT = "video_height";
    public static final String METADATA_KEY_VIDEO_CODEC = "video_codec";
    public static final String METADATA_KEY_AUDIO_CODEC = "audio_codec";
    public static final String METADATA_KEY_FILESIZE = "filesize";
    public static final String METADATA_KEY_CREATION_TIME = "creation_time";

    private String format;
    private long size;

    // Reads the whole source, as the probe opens it; a source that can't be read fails as the real one does.
    public void setDataSource(String path) {
        if (path == null) {
            throw new IllegalArgumentException("path is null");
        }
        size = 0;
        try {
            URLConnection connection = new URL(path).openConnection();
            if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalArgumentException("setDataSource failed: " + path);
            }
            String type = connection.getContentType();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    size += n;
                }
            }
            // The declared media type names the format, e.g. "video/x-matroska" gives "matroska".
            format = type == null ? null : type.replaceFirst(";.*", "").replaceFirst(".*/(x-)?", "");
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("setDataSource failed: " + path, e);
        }
    }

    // Nothing is decoded, so there is no frame.
    public Bitmap getFrameAtTime(long timeUs, int option) {
        return null;
    }

    // Only what the source itself tells: its size and, for both streams, its format; nothing decoded has a value.
    public String extractMetadata(String key) {
        if (format == null) return null;
        if (key.equals(METADATA_KEY_FILESIZE)) return String.valueOf(size);
        if (key.equals(METADATA_KEY_VIDEO_CODEC) || key.equals(METADATA_KEY_AUDIO_CODEC)) return format;
        return null;
    }

    public void release() {
        format = null;
    }
}
