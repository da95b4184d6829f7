package com.talvario.sdk.types;

import java.util.List;

/**
 * A drive not scored yet, drawn from the locations recorded on the phone: its box, the latest
 * valid locations and the coordinates of every recorded location.
 */
public class MapUnscoredTrip {
    public final BoundingBox boundingBox;
    public final List<SimpleLocation> locations;
    public final List<LatLng> points;

    public MapUnscoredTrip(BoundingBox boundingBox, List<SimpleLocation> locations, List<LatLng> points) {
        this.boundingBox = boundingBox;
        this.locations = locations;
        this.points = points;
    }
}
