/*
 * Holds one user's driving-score record for a date, mapped from JSON by Gson through the
 * snake_case keys in each @SerializedName. It carries trip count and distance, a 14-day score with
 * its trend, per-category scores (acceleration, braking, turning, speeding, distraction) both for
 * the period and cumulatively, and the premium-score model's name, version, date window, lambda
 * and discount.
 */
package com.talvario.drivewell.features.discount.data.model

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Only userId and date are non-null types; every metric is nullable, so callers must handle absent
 * values.
 */
data class ScoreObject(
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("date")
    val date: Date,
    @SerializedName("trips")
    val trips: Int?,
    @SerializedName("km")
    val km: Double?,
    @SerializedName("score_14d")
    val score14d: Double?,
    @SerializedName("score_14d_trend")
    val score14dTrend: Int?,
    @SerializedName("overall")
    val overall: Double?,
    @SerializedName("accel")
    val accel: Double?,
    @SerializedName("brake")
    val brake: Double?,
    @SerializedName("turn")
    val turn: Double?,
    @SerializedName("speeding")
    val speeding: Double?,
    @SerializedName("distraction")
    val distraction: Double?,
    @SerializedName("cumulative_overall")
    val cumulativeOverall: Double?,
    @SerializedName("cumulative_accel")
    val cumulativeAccel: Double?,
    @SerializedName("cumulative_brake")
    val cumulativeBrake: Double?,
    @SerializedName("cumulative_turn")
    val cumulativeTurn: Double?,
    @SerializedName("cumulative_speeding")
    val cumulativeSpeeding: Double?,
    @SerializedName("cumulative_distraction")
    val cumulativeDistraction: Double?,
    @SerializedName("premium_score")
    val premiumScore: Double?,
    @SerializedName("premium_score_model_name")
    val premiumScoreModelName: String?,
    @SerializedName("premium_score_model_version")
    val premiumScoreModelVersion: String?,
    @SerializedName("premium_score_start_date")
    val premiumScoreStartDate: Date?,
    @SerializedName("premium_score_end_date")
    val premiumScoreEndDate: Date?,
    @SerializedName("premium_score_lambda")
    val premiumScoreLambda: Double?,
    @SerializedName("premium_score_discount")
    val premiumScoreDiscount: Double?
){
    // Fills every field with zero, an empty string or a new Date taken at construction time. Gson
    // uses an available no-arg constructor, so keys missing from the JSON keep these defaults
    // instead of null.
    constructor() : this(0, Date(), 0, 0.0, 0.0, 0 , 0.0, 0.0, 0.0, 0.0, 0.0,
                         0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, "",
                         "", Date(),
                         Date(), 0.0, 0.0)

}
