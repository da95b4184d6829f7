package com.talvario.drivewell.features.streaks.data.model

import com.google.gson.annotations.SerializedName
import com.talvario.drivewell.types.v2.AppServerResponseV2

/**
 * The user's streaks (GET /mobile/v3/get_streaks): for each driving behaviour the current run of
 * trips without that event and the best run so far.
 */
class Streaks(
    @SerializedName("streaks") val streaks: List<Streak> = emptyList(),
) : AppServerResponseV2() {

    /** The behaviour a streak counts trips without. */
    enum class Handle {
        OVERALL,
        ACCELERATION,
        BRAKING,
        CORNERING,
        SPEEDING,
        DISTRACTION,
    }

    data class Streak(
        @SerializedName("handle") var handle: Handle? = null,
        @SerializedName("current") var current: Current = Current(),
        @SerializedName("best") var best: Current = Current(),
    )

    /** One run of trips: its distance (km), duration, trip count and start/end timestamps. */
    data class Current(
        @SerializedName("distance") var distance: Double = 0.0,
        @SerializedName("duration") var duration: Double = 0.0,
        @SerializedName("trip_count") var tripCount: Int = 0,
        @SerializedName("start_ts") var startTs: String? = null,
        @SerializedName("end_ts") var endTs: String? = null,
    )
}
