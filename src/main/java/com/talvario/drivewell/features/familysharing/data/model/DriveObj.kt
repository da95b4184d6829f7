package com.talvario.drivewell.features.familysharing.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * One drive of a family member (/api/v1/drives/...): where and when it started and ended, its
 * ratings, its events and the waypoints of its route.
 */
data class DriveObj(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("start")
    var start: Point = Point(),
    @SerializedName("end")
    var end: Point = Point(),
    @SerializedName("utc_offset")
    var utcOffset: String = "",
    @SerializedName("tag_drive")
    var tagDrive: Boolean = false,
    @SerializedName("hide")
    var hide: Boolean = false,
    @SerializedName("distance_mapmatched_km")
    var distanceMapmatchedKm: Double = 0.0,
    @SerializedName("vehicle_id")
    var vehicleId: String = "",
    @SerializedName("stop_reason")
    var stopReason: String = "",
    @SerializedName("transportation_mode")
    var transportationMode: String = "",
    @SerializedName("classification_label")
    var classificationlabel: String? = null,
    @SerializedName("star_rating")
    var starRating: Int = 0,
    @SerializedName("passenger_star_rating")
    var passengerStarRating: Int = 0,
    @SerializedName("star_rating_accel")
    var starRatingAccel: Int = 0,
    @SerializedName("star_rating_brake")
    var starRatingBrake: Int = 0,
    @SerializedName("star_rating_turn")
    var starRatingTurn: Int = 0,
    @SerializedName("star_rating_speeding")
    var starRatingSpeeding: Int = 0,
    @SerializedName("star_rating_phone_motion")
    var starRatingPhoneMotion: Int = 0,
    @SerializedName("star_rating_night")
    var starRatingNight: Int = 0,
    @SerializedName("star_rating_smoothness")
    var starRatingSmoothness: Int = 0,
    @SerializedName("star_rating_roads")
    var starRatingRoads: Int = 0,
    @SerializedName("events")
    var events: List<Event> = emptyList(),
    @SerializedName("waypoints")
    var waypoints: List<Waypoint> = emptyList(),
) {
    /** A start or end point of the drive. */
    data class Point(
        @SerializedName("lat")
        var lat: Double = 0.0,
        @SerializedName("lon")
        var lon: Double = 0.0,
        @SerializedName("ts")
        var ts: Date = Date(0),
    )

    /** One event of the drive (eventType: 1/6 phone motion, 2 brake, 3 turn, 4 accel, 5 speeding, 7 call, 8 tap). */
    data class Event(
        @SerializedName("event_type")
        var eventType: Int = 0,
        @SerializedName("lat")
        var lat: Double = 0.0,
        @SerializedName("lon")
        var lon: Double = 0.0,
        @SerializedName("ts")
        var ts: Date = Date(0),
        @SerializedName("severe")
        var severe: Boolean = false,
        @SerializedName("value")
        var value: Double = 0.0,
        @SerializedName("duration_sec")
        var durationSec: Float? = null,
        @SerializedName("speed_kmh")
        var speedKmh: Double? = null,
        @SerializedName("speed_limit_kmh")
        var speedlimitkmh: Double? = null,
        @SerializedName("speed_delta_kmh")
        var speedDeltaKmh: Float? = null,
        @SerializedName("duration_for_speed_delta_sec")
        var durationForSpeedDeltaSec: Float? = null,
        @SerializedName("turn_dps")
        var turnDps: Float? = null,
    )

    /** One point of the route, with the display codes of what happened there. */
    data class Waypoint(
        @SerializedName("avg_speed_kmh")
        var avgSpeedKmh: Double = 0.0,
        @SerializedName("display_code")
        var displayCode: List<Int>? = null,
        @SerializedName("lat")
        var lat: Double = 0.0,
        @SerializedName("lon")
        var lon: Double = 0.0,
        @SerializedName("phonemotion")
        var phonemotion: Int = 0,
        @SerializedName("max_speed_kmh")
        var maxSpeedKmh: Double = 0.0,
        @SerializedName("speed_limit_kmh")
        var speedLimitKmh: Double = 0.0,
        @SerializedName("ts")
        var ts: Date = Date(0),
        @SerializedName("prepended")
        var prepended: Boolean = false,
    )
}
