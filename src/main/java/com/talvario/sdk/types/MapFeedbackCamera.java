package com.talvario.sdk.types;

/**
 * Camera for map component
 */
public class MapFeedbackCamera {
    /**
     * lat position of the center of the map
     */
    final double lat;
    /**
     * lon position of the center of the map
     */
    final double lon;
    /**
     * zoom level
     */
    final double zoom;

    /**
     * Camera
     *
     * @param lat  lat position of the center of the map
     * @param lon  lon position of the center of the map
     * @param zoom zoom level
     */
    public MapFeedbackCamera(double lat, double lon, double zoom) {
        // Values are stored as given, with no range checks on coordinates or zoom.
        this.lat = lat;
        this.lon = lon;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        // Prints the prefix MapCamera, not the class name.
        return "MapCamera{" +
                "lat=" + lat +
                ", lon=" + lon +
                ", zoom=" + zoom +
                '}';
    }
}
