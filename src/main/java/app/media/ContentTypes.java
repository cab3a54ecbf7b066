/*
 * Holds the three content-kind keys live, vod and series in a fixed order.
 */
package app.media;

import java.io.Serializable;

public final class ContentTypes implements Serializable {
    public static final String CONTENT_TYPES[] = {"live", "vod", "series"};
}
