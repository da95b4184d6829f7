package com.talvario.drivewell.features.discount.data.model

import java.util.Date
import wa.b_2

/**
 * Only userId and date are non-null, so callers must handle a missing value for every other
 * metric. Equality compares all 25 fields, Dates included to the millisecond.
 */
data class ScoreObject(
    @b_2("user_id")
    val userId: Int,
    @b_2("date")
    val date: Date,
    @b_2("trips")
    val trips: Int?,
    @b_2("km")
    val km: Double?,
    @b_2("score_14d")
    val score14d: Double?,
    @b_2("score_14d_trend")
    val score14dTrend: Int?,
    @b_2("overall")
    val overall: Double?,
    @b_2("accel")
    val accel: Double?,
    @b_2("brake")
    val brake: Double?,
    @b_2("turn")
    val turn: Double?,
    @b_2("speeding")
    val speeding: Double?,
    @b_2("distraction")
    val distraction: Double?,
    @b_2("cumulative_overall")
    val cumulativeOverall: Double?,
    @b_2("cumulative_accel")
    val cumulativeAccel: Double?,
    @b_2("cumulative_brake")
    val cumulativeBrake: Double?,
    @b_2("cumulative_turn")
    val cumulativeTurn: Double?,
    @b_2("cumulative_speeding")
    val cumulativeSpeeding: Double?,
    @b_2("cumulative_distraction")
    val cumulativeDistraction: Double?,
    @b_2("premium_score")
    val premiumScore: Double?,
    @b_2("premium_score_model_name")
    val premiumScoreModelName: String?,
    @b_2("premium_score_model_version")
    val premiumScoreModelVersion: String?,
    @b_2("premium_score_start_date")
    val premiumScoreStartDate: Date?,
    @b_2("premium_score_end_date")
    val premiumScoreEndDate: Date?,
    @b_2("premium_score_lambda")
    val premiumScoreLambda: Double?,
    @b_2("premium_score_discount")
    val premiumScoreDiscount: Double?
){
    /**
     * Each field gets zero, an empty string or the current time, never null. Two default instances
     * therefore differ whenever their Dates fall on different milliseconds.
     */
    constructor() : this(0, Date(), 0, 0.0, 0.0, 0 , 0.0, 0.0, 0.0, 0.0, 0.0,
                         0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, "",
                         "", Date(),
                         Date(), 0.0, 0.0)

}
