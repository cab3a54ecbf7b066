// Stand-in for the YouTube extractor library's YtFile (bundled under the app's package): where one stream format is played from.
package com.lorretec.mooda.YouAPI;

/**
 * One stream format of a trailer (e.g. itag 18 = 360p MP4, 22 = 720p MP4): where it is played from.
 */
public class YtFile {
    private final String url;

    public YtFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
