// Stand-in for wseemann's FFmpegMediaMetadataRetriever (a native media probe): it reads its source and reports its size; it decodes nothing, so codecs and the rest stay null.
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

    // The bytes read from the source; -1 while none was read
    private long size = -1;

    // Reads the whole source, as the probe opens it; a source that can't be read fails as the real one does.
    public void setDataSource(String path) {
        if (path == null) {
            throw new IllegalArgumentException("path is null");
        }
        size = -1;
        try {
            URLConnection connection = new URL(path).openConnection();
            if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalArgumentException("setDataSource failed: " + path);
            }
            long read = 0;
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    read += n;
                }
            }
            size = read;
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("setDataSource failed: " + path, e);
        }
    }

    // Nothing is decoded, so there is no frame.
    public Bitmap getFrameAtTime(long timeUs, int option) {
        return null;
    }

    // Only what the source itself tells, its size; what needs decoding (codecs, frame rate, dimensions, ...) is null.
    public String extractMetadata(String key) {
        return key.equals(METADATA_KEY_FILESIZE) && size >= 0 ? String.valueOf(size) : null;
    }

    public void release() {
        size = -1;
    }
}
