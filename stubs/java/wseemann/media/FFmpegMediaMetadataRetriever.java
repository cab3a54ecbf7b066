// Stand-in for wseemann's FFmpegMediaMetadataRetriever (a native media probe): it keeps its source and probes nothing.
package wseemann.media;

import android.graphics.Bitmap;

public class FFmpegMediaMetadataRetriever {
	public static final int OPTION_CLOSEST = 3;
	public static final String METADATA_KEY_FRAMERATE = "framerate";
	public static final String METADATA_KEY_VIDEO_WIDTH = "video_width";
	public static final String METADATA_KEY_VIDEO_HEIGHT = "video_height";
	public static final String METADATA_KEY_VIDEO_CODEC = "video_codec";
	public static final String METADATA_KEY_AUDIO_CODEC = "audio_codec";
	public static final String METADATA_KEY_FILESIZE = "filesize";
	public static final String METADATA_KEY_CREATION_TIME = "creation_time";

	private String dataSource;

	public void setDataSource(String path) {
		if (path == null) {
			throw new IllegalArgumentException("path is null");
		}
		dataSource = path;
	}

	// Nothing is decoded, so there is no frame.
	public Bitmap getFrameAtTime(long timeUs, int option) {
		return null;
	}

	// Nothing is probed, so no key has a value.
	public String extractMetadata(String key) {
		return null;
	}

	public void release() {
		dataSource = null;
	}
}
