package com.talvario.drivewell.api.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One point of a drive's route as the V1 drives API sends it (a row of way_points_table once it
 * carries its drive id and its index in the route).
 */
public class WaypointV1 {
    /** The drive's id (set when the drive is stored). */
    public String id;
    /** The point's position in the route (set when the drive is stored). */
    public int orderIndex;

    @SerializedName("lat")
    public Double lat;
    @SerializedName("lon")
    public Double lon;
    @SerializedName("ts")
    public Date ts;
    @SerializedName("avg_moving_speed_kmh")
    public double avgMovingSpeedKmh = -1;
    @SerializedName("max_speed_kmh")
    public double maxSpeedKmh = -1;
    @SerializedName("speed_limit_kmh")
    public double speedLimitKmh = -1;
    @SerializedName("phone_motion")
    public Integer phoneMotion;
    @SerializedName("display_code")
    public String displayCode;
    @SerializedName("prepended")
    public boolean prepended;

    public WaypointV1() {
    }

    /** A copy of the point for storing: the drive's id and the point's index in the route. */
    public WaypointV1(String id, int orderIndex, WaypointV1 other) {
        this.id = id;
        this.orderIndex = orderIndex;
        this.lat = other.lat;
        this.lon = other.lon;
        this.ts = other.ts;
        this.avgMovingSpeedKmh = other.avgMovingSpeedKmh;
        this.maxSpeedKmh = other.maxSpeedKmh;
        this.speedLimitKmh = other.speedLimitKmh;
        this.phoneMotion = other.phoneMotion;
        this.displayCode = other.displayCode;
        this.prepended = other.prepended;
    }
}
