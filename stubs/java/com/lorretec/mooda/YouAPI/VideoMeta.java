// Stand-in for the YouTube extractor library's VideoMeta (bundled under the app's package): the trailer's title.
package com.lorretec.mooda.YouAPI;

/**
 * What the trailer host tells about the video besides its streams.
 */
public class VideoMeta {
    private final String title;

    public VideoMeta(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
