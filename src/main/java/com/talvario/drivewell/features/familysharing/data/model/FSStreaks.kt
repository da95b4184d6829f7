package com.talvario.drivewell.features.familysharing.data.model

import com.google.gson.annotations.SerializedName

/** A member's streaks: per behaviour, the current run of event-free trips and the best run. */
data class FSStreaks(
    @SerializedName("streak")
    var streak: Streak = Streak(),
) {
    data class Streak(
        @SerializedName("accel")
        var accel: StreakValue? = null,
        @SerializedName("brake")
        var brake: StreakValue? = null,
        @SerializedName("turn")
        var turn: StreakValue? = null,
        @SerializedName("distraction")
        var distraction: StreakValue? = null,
        @SerializedName("speeding")
        var speeding: StreakValue? = null,
    ) {
        data class StreakValue(
            @SerializedName("current")
            val current: Run = Run(),
            @SerializedName("best")
            val best: Run = Run(),
        )

        /** One run: distance (km), duration, trip count and its start/end time strings. */
        data class Run(
            @SerializedName("distance")
            val distance: Double = 0.0,
            @SerializedName("duration")
            val duration: Double = 0.0,
            @SerializedName("trip_count")
            val tripCount: Int = 0,
            @SerializedName("start_ts")
            val startTs: String? = null,
            @SerializedName("end_ts")
            val endTs: String? = null,
        )
    }
}
