// Stand-in for wseemann's FFmpegMediaMetadataRetriever (a native media probe): it reads its source and reports its size and, for
// an MPEG transport stream, the codecs that its program map table names; it decodes nothing, so the rest stays null.
package wseemann.media;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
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
    private String videoCodec, audioCodec;

    // Reads the whole source, as the probe opens it; a source that can't be read fails as the real one does.
    public void setDataSource(String path) {
        if (path == null) {
            throw new IllegalArgumentException("path is null");
        }
        size = -1;
        videoCodec = audioCodec = null;
        try {
            // Unlike the real probe, a bare file path with no URL scheme fails here as a malformed
            // URL.
            URLConnection connection = new URL(path).openConnection();
            if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalArgumentException("setDataSource failed: " + path);
            }
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    read.write(buffer, 0, n);
                }
            }
            size = read.size();
            readProgramMap(read.toByteArray());
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("setDataSource failed: " + path, e);
        }
    }

    // MPEG-TS: the PAT (PID 0) gives the PMT's PID; the PMT lists each elementary stream's type.
    private void readProgramMap(byte[] ts) {
        int pmtPid = -1;
        // Only MPEG-TS is probed here; any other container leaves both codecs null, unlike the
        // real probe.
        for (int p = 0; p + 188 <= ts.length && ts[p] == 0x47; p += 188) {
            int pid = (ts[p + 1] & 0x1F) << 8 | ts[p + 2] & 0xFF;
            if ((ts[p + 1] & 0x40) == 0 || (pid != 0 && pid != pmtPid)) continue;
            int section = p + 5 + (ts[p + 4] & 0xFF);
            int end = Math.min(p + 188, section + 3 + ((ts[section + 1] & 0x0F) << 8 | ts[section + 2] & 0xFF)) - 4;
            if (pid == 0) {
                for (int i = section + 8; i + 4 <= end; i += 4) {
                    if ((ts[i] | ts[i + 1]) != 0) pmtPid = (ts[i + 2] & 0x1F) << 8 | ts[i + 3] & 0xFF;
                }
                continue;
            }
            for (int i = section + 12 + ((ts[section + 10] & 0x0F) << 8 | ts[section + 11] & 0xFF); i + 5 <= end;
                    i += 5 + ((ts[i + 3] & 0x0F) << 8 | ts[i + 4] & 0xFF)) {
                // Any other stream type sets no codec, where the real probe would still name it.
                switch (ts[i] & 0xFF) {
                    case 0x02: videoCodec = "mpeg2video"; break;
                    case 0x1B: videoCodec = "h264"; break;
                    case 0x24: videoCodec = "hevc"; break;
                    case 0x03: audioCodec = "mp2"; break;
                    case 0x0F: audioCodec = "aac"; break;
                    case 0x81: audioCodec = "ac3"; break;
                }
            }
            return;
        }
    }

    // Nothing is decoded, so there is no frame.
    public Bitmap getFrameAtTime(long timeUs, int option) {
        return null;
    }

    // Only what the source itself tells, its size and codecs; what needs decoding (frame rate, dimensions, ...) is null.
    public String extractMetadata(String key) {
        if (size < 0) return null;
        if (key.equals(METADATA_KEY_FILESIZE)) return String.valueOf(size);
        if (key.equals(METADATA_KEY_VIDEO_CODEC)) return videoCodec;
        if (key.equals(METADATA_KEY_AUDIO_CODEC)) return audioCodec;
        return null;
    }

    public void release() {
        size = -1;
        videoCodec = audioCodec = null;
    }
}
