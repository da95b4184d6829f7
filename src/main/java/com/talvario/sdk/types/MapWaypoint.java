package com.talvario.sdk.types;

import java.util.Date;

/**
 * A trip path point. Line types come from the server when lineTypes is given; otherwise they are
 * derived here from speed and the distraction count.
 */
public class MapWaypoint {
    public final String TAG = "MapWaypoint";
    /**
     * A latitude coordinate of a waypoint
     */
    public final double lat;
    /**
     * A longitude coordinate of a waypoint
     */
    public final double lon;
    /**
     * The date/time of the waypoint
     */
    public final Date ts;

    /**
     * The average speed of the vehicle in km/h at this waypoint
     */
    public final double avgSpeedKmh;
    /**
     * The maximum speed of the vehicle in km/h at this waypoint
     */
    public final double maxSpeedKmh;
    /**
     * The speed limit for the vehicle in km/h at this waypoint
     */
    public final double speedLimitKmh;

    /**
     * Both constructor branches assign both line types, so neither is ever null.
     */
    public final MapPrimaryLineType primaryLineType;
    public final MapSecondaryLineType secondaryLineType;

    /**
     *
     * @param lat           A latitude coordinate of the waypoint
     * @param lon           A longitude coordinate of the waypoint
     * @param ts            The date/time of the waypoint
     * @param avgSpeedKmh   The average speed of the vehicle in km/h at this section
     * @param maxSpeedKmh   The maximum speed of the vehicle in km/h at this section
     * @param speedLimitKmh The speed limit for the vehicle in km/h at this section
     * @param distractions  The number of distraction events associated to this section of the trip
     * @param lineTypes     Line types that apply to this section of the trip path. Watch carefully for nulls if line types don't apply
     * @param estimated     True if this section of the line is estimated from filling gaps
     */
    public MapWaypoint(double lat, double lon, Date ts, double avgSpeedKmh, double maxSpeedKmh, double speedLimitKmh, int distractions,
                       int[] lineTypes, boolean estimated) {
        this.lat = lat;
        this.lon = lon;
        this.ts = ts;
        this.avgSpeedKmh = avgSpeedKmh;
        this.maxSpeedKmh = maxSpeedKmh;
        this.speedLimitKmh = speedLimitKmh;

        // A null or empty array means local computation. Here an estimated section takes priority
        // over any speeding check.
        if (lineTypes == null || lineTypes.length == 0) {
            // calculate line types based on local settings
            if (estimated) {
                primaryLineType = MapPrimaryLineType.ESTIMATED;
            } else {
                // Local computation can only give SPEEDING_LOW, never the medium or high levels.
                primaryLineType = isSpeedingScaled(maxSpeedKmh, speedLimitKmh) ? MapPrimaryLineType.SPEEDING_LOW : MapPrimaryLineType.DEFAULT;
            }
            secondaryLineType = distractions > 0 ? MapSecondaryLineType.DISTRACTED : MapSecondaryLineType.DEFAULT;
        } else {
            // A non-empty array must have at least two entries, because lineTypes[1] is always
            // read. A one-element array throws ArrayIndexOutOfBoundsException.
            switch (lineTypes[0]) {
                // Because default comes before case 0 with no break, unknown codes become DEFAULT.
                default:
                case 0:
                    primaryLineType = MapPrimaryLineType.DEFAULT;
                    break;
                case 1:
                    primaryLineType = MapPrimaryLineType.SPEEDING_LOW;
                    break;
                case 2:
                    primaryLineType = MapPrimaryLineType.SPEEDING_MEDIUM;
                    break;
                case 3:
                    primaryLineType = MapPrimaryLineType.SPEEDING_HIGH;
                    break;
                case -1:
                    primaryLineType = MapPrimaryLineType.ESTIMATED;
            }
            switch (lineTypes[1]) {
                default:
                case 0:
                    secondaryLineType = MapSecondaryLineType.DEFAULT;
                    break;
                case 1:
                    secondaryLineType = MapSecondaryLineType.DISTRACTED;
                    break;
            }
        }
    }

    /**
     * At a limit of 70 or more, max speed must reach 115% of the limit (limit 100 needs 115). From
     * 30 to 69, it must be at least limit + 10 (limit 50 needs 60). A limit below 30, or zero or
     * less, never counts as speeding.
     */
    public boolean isSpeedingScaled(double maxSpeedKmh, double speedLimitKmh) {
        if (speedLimitKmh > 0) { // If we have a speed limit for the road...
            double threshold = 0;
            // delta is only used in the 30–69 branch.
            double delta = maxSpeedKmh - speedLimitKmh;

            if (speedLimitKmh >= 70) { // For higher speeds, check the vehicle's speed exceeds the limit by at least 15%.
                threshold = speedLimitKmh * 1.15;
                return maxSpeedKmh >= threshold;
            } else if (speedLimitKmh >= 30) { // For lower speeds, check if the vehicle's speed exceeds the limit by at least 10 km/h.
                threshold = 10;
                return delta >= threshold;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "MapWaypoint{" +
                "lat=" + lat +
                ", lon=" + lon +
                ", ts=" + ts +
                ", avgSpeedKmh=" + avgSpeedKmh +
                ", maxSpeedKmh=" + maxSpeedKmh +
                ", speedLimitKmh=" + speedLimitKmh +
                ", primaryLineType=" + primaryLineType +
                ", secondaryLineType=" + secondaryLineType +
                '}';
    }
}
