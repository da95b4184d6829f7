/*
 * Holds one user's score record as parsed from JSON by Gson, with each field bound to its JSON key
 * through SerializedName. Two lazily built maps regroup the per-category values, daily and
 * cumulative, under ScoreHistory.Handle keys so callers can look a category up by handle.
 * Serialization goes back through GsonHelper, using the type from getSerializableType.
 * getResultSegmentType gives the generic type needed to parse a ResultSegment of scores.
 */
package com.talvario.drivewell.features.familysharing.data.model

import java.util.Date
import com.talvario.drivewell.types.ScoreHistory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.talvario.drivewell.types.ResultSegment
import com.talvario.drivewell.types.groups.SerializableToJSON
import com.talvario.sdk.util.GsonHelper
import java.lang.reflect.Type

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor; a
 * record built through it takes the defaults listed here, such as zero trips or an empty model
 * name, while overall alone starts as null.
 */
data class Score(
    @SerializedName("user_id")
    @JvmField val userId: Int = 0,

    @SerializedName("date")
    @JvmField val scoreDate: Date? = null,

    @SerializedName("trips")
    @JvmField val trips: Int? = 0,

    @SerializedName("km")
    @JvmField val km: Double? = 0.0,

    @SerializedName("score_14d")
    @JvmField val score14d: Double? = 0.0,

    @SerializedName("score_14d_trend")
    @JvmField val score14dTrend: Double? = 0.0,

    @SerializedName("overall")
    @JvmField val overall: Double? = null,

    @SerializedName("accel")
    @JvmField val accel: Double? = 0.0,

    @SerializedName("brake")
    @JvmField val brake: Double? = 0.0,

    @SerializedName("turn")
    @JvmField val turn: Double? = 0.0,

    @SerializedName("speeding")
    @JvmField val speeding: Double? = 0.0,

    @SerializedName("distraction")
    @JvmField val distraction: Double? = 0.0,

    @SerializedName("cumulative_overall")
    @JvmField val cumulativeOverall: Double? = 0.0,

    @SerializedName("cumulative_trips")
    @JvmField val cumulativeTrips: Int? = 0,

    @SerializedName("cumulative_km")
    @JvmField val cumulativeKm: Double? = 0.0,

    @SerializedName("cumulative_accel")
    @JvmField val cumulativeAccel: Double? = 0.0,

    @SerializedName("cumulative_brake")
    @JvmField val cumulativeBrake: Double? = 0.0,

    @SerializedName("cumulative_turn")
    @JvmField val cumulativeTurn: Double? = 0.0,

    @SerializedName("cumulative_speeding")
    @JvmField val cumulativeSpeeding: Double? = 0.0,

    @SerializedName("cumulative_distraction")
    @JvmField val cumulativeDistraction: Double? = 0.0,

    @SerializedName("premium_score")
    @JvmField val premiumScore: Double? = 0.0,

    @SerializedName("premium_score_model_name")
    @JvmField val premiumScoreModelName: String = "",

    @SerializedName("premium_score_model_version")
    @JvmField val premiumScoreModelVersion: String = "",

    @SerializedName("premium_score_start_date")
    @JvmField val premiumScoreStartDate: String = "",

    @SerializedName("premium_score_end_date")
    @JvmField val premiumScoreEndDate: String = "",

    @SerializedName("premium_score_lambda")
    @JvmField val premiumScoreLambda: Double? = 0.0,

    @SerializedName("premium_score_errors")
    @JvmField val premiumScoreErrors: String = "",

    @SerializedName("premium_score_discount")
    @JvmField val premiumScoreDiscount: Double? = 0.0,

    @SerializedName("_links")
    @JvmField val links: Links = Links(self = "", user = "")
) : SerializableToJSON {
    // Nested object read from the _links key; the outer default fills both strings with empty
    // values.
    data class Links(
        @SerializedName("self")
        val self: String,

        @SerializedName("user")
        val user: String
    )

    //Handy hash maps of data
    @delegate:Transient
    val dataMap by lazy {
        /**
         * The Transient annotation above targets the lazy delegate's backing field, so Gson, which
         * skips transient fields by default, neither writes nor reads the cached map. Lazy builds
         * the map once on first access, and since every source field is a val the cache cannot go
         * stale. Null categories are left out rather than stored: with accel 72.0 and overall null
         * the map holds ACCELERATION to 72.0 and has no OVERALL key, so get(OVERALL) returns null.
         */
        val dataPointsHashMap = hashMapOf<ScoreHistory.Handle, Double>()
        accel?.let { dataPointsHashMap[ScoreHistory.Handle.ACCELERATION] = it }
        brake?.let { dataPointsHashMap[ScoreHistory.Handle.BRAKING] = it }
        turn?.let { dataPointsHashMap[ScoreHistory.Handle.CORNERING] = it }
        distraction?.let { dataPointsHashMap[ScoreHistory.Handle.DISTRACTION] = it }
        speeding?.let { dataPointsHashMap[ScoreHistory.Handle.SPEEDING] = it }
        overall?.let { dataPointsHashMap[ScoreHistory.Handle.OVERALL] = it }
        dataPointsHashMap
    }
    @delegate:Transient
    val cumulativeDataMap by lazy {
        // Same build for the cumulative fields, with turn going to CORNERING as in dataMap; the
        // insertion order differs, but a HashMap keeps no order anyway.
        val cumulativeDataPointsHashMap = hashMapOf<ScoreHistory.Handle, Double>()
        cumulativeAccel?.let { cumulativeDataPointsHashMap[ScoreHistory.Handle.ACCELERATION] = it }
        cumulativeBrake?.let { cumulativeDataPointsHashMap[ScoreHistory.Handle.BRAKING] = it }
        cumulativeSpeeding?.let { cumulativeDataPointsHashMap[ScoreHistory.Handle.SPEEDING] = it }
        cumulativeTurn?.let { cumulativeDataPointsHashMap[ScoreHistory.Handle.CORNERING] = it }
        cumulativeDistraction?.let {
            cumulativeDataPointsHashMap[ScoreHistory.Handle.DISTRACTION] = it
        }
        cumulativeOverall?.let { cumulativeDataPointsHashMap[ScoreHistory.Handle.OVERALL] = it }
        cumulativeDataPointsHashMap
    }

    // Passes the type from getSerializableType so Gson serializes against Score's class instead of
    // inferring it from the instance.
    override fun toJSONString(): String = GsonHelper.gson.toJson(this, serializableType)

    override fun getSerializableType(): Type = Score::class.java

    // The anonymous TypeToken subclass keeps the generic argument Score at runtime, which erasure
    // would otherwise drop, so a parser can build ResultSegment with typed Score elements.
    override fun getResultSegmentType(): Type = object : TypeToken<ResultSegment<Score>>() {}.type
}
