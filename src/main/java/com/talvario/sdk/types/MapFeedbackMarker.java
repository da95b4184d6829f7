package com.talvario.sdk.types;

import java.io.Serializable;

/**
 * Map marker for contextual map
 */
public class MapFeedbackMarker implements Serializable {
    /**
     * latitude position of marker
     */
    public final double lat;
    /**
     * longitude position of marker
     */
    public final double lon;
    /**
     * marker title
     */
    public final String title;
    /**
     * marker info
     */
    public final String snippet;

    /**
     * MapFeedbackMarker
     *
     * @param lat     latitude position
     * @param lon     longitude position
     * @param title   marker title
     * @param snippet marker info
     */
    public MapFeedbackMarker(double lat, double lon, String title, String snippet) {
        // The class is Serializable with no explicit serialVersionUID, so changing these fields
        // changes its computed serial form. Title and snippet are not checked and may be null.
        this.lat = lat;
        this.lon = lon;
        this.title = title;
        this.snippet = snippet;
    }

    @Override
    public String toString() {
        // A null title or snippet prints as the text null inside quotes.
        return "MapMarker{" +
                "lat=" + lat +
                ", lon=" + lon +
                ", title='" + title + '\'' +
                ", snippet='" + snippet + '\'' +
                '}';
    }

}
