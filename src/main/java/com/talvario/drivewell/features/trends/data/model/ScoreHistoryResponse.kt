/*
 * Maps a paginated score response from the server through Gson: a count, links, next and previous
 * strings, and a list of Score results. Two lazy properties turn those results into legacy
 * ScoreHistory lists, one passing false and one passing true to convertToLegacyScoreHistory. Each
 * sorts every entry's data newest date first. Their delegates are transient, so toJSONString
 * writes only the mapped fields. The type tokens let generic code deserialize a response, or a
 * ResultSegment of responses.
 */
package com.talvario.drivewell.features.trends.data.model

import com.talvario.drivewell.types.ScoreHistory
import com.talvario.drivewell.types.ResultSegment
import com.talvario.drivewell.features.familysharing.data.model.Score
import com.talvario.drivewell.types.groups.SerializableToJSON
import com.talvario.drivewell.types.v2.AppServerResponseV2
import com.talvario.drivewell.util.TrendsUtils
import com.talvario.sdk.util.GsonHelper
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

data class ScoreHistoryResponse(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("_links")
    private val links: Links,
    @SerializedName("next")
    private val next: String,
    @SerializedName("previous")
    private val previous: String,
    @SerializedName("results")
    private var results: List<Score>
) : AppServerResponseV2(), SerializableToJSON {

    /**
     * The transient delegate keeps Gson from writing or reading the lazy holder; the list is built
     * once on first access, so later changes to results are not reflected.
     */
    @delegate:Transient
    val scoreHistory: List<ScoreHistory> by lazy {
        // The comparator puts s2 before s1, which sorts in place and descending: dates 3, 1, 2
        // become 3, 2, 1.
        with(TrendsUtils) { this@ScoreHistoryResponse.results.convertToLegacyScoreHistory(false) }.apply {
            forEach { scoreHist ->
                scoreHist.data.sortWith { s1, s2 ->
                    s2.date.compareTo(s1.date)
                }
            }
        }
    }

    @delegate:Transient
    val cumulativeScoreHistory: List<ScoreHistory> by lazy {
        // Same conversion with the flag set to true, sorted the same descending way.
        with(TrendsUtils) { this@ScoreHistoryResponse.results.convertToLegacyScoreHistory(true) }.apply {
            forEach { scoreHist ->
                scoreHist.data.sortWith { s1, s2 ->
                    s2.date.compareTo(s1.date)
                }
            }
        }
    }

    /**
     * No-argument constructor with a zero count, blank links and paging strings, and no results.
     */
    constructor() : this(0, Links(""), "", "", listOf())

    companion object {
        // TypeToken keeps the full generic type at runtime, which a class literal cannot do for
        // ResultSegment<ScoreHistoryResponse>.
        @JvmField
        var SERIALIZABLE_TYPE: Type =
            object : TypeToken<ScoreHistoryResponse>() {}.type
        @JvmField
        var RESULT_SEGMENT_TYPE: Type =
            object : TypeToken<ResultSegment<ScoreHistoryResponse>>() {}.type
    }

    override fun getResultSegmentType(): Type {
        return RESULT_SEGMENT_TYPE
    }

    override fun getSerializableType(): Type {
        return SERIALIZABLE_TYPE
    }

    /**
     * Serializes against the explicit class; the transient lazy delegates are left out of the
     * JSON.
     */
    override fun toJSONString(): String {
        return GsonHelper.getGson().toJson(this, ScoreHistoryResponse::class.java)
    }

    /**
     * Holds the "_links" object, of which only the "self" link is mapped.
     */
    data class Links(
        @SerializedName("self")
        val self: String
    )
}
