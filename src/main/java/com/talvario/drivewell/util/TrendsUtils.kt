/*
 * Helpers for the trends screens that turn per-date Score records into one ScoreHistory per
 * handle, decide whether there is enough recent data to show trends, build the score-history
 * request path and order histories by channel. Conversion groups values in a map keyed by handle
 * name and creates each history the first time its handle appears. The availability checks look
 * only at the first history in a list. Feature switches are read through ConfigUtils.
 */
package com.talvario.drivewell.util

import android.content.Context

import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.features.trends.data.model.ScoreHistoryResponse
import com.talvario.drivewell.types.DateScore
import com.talvario.drivewell.types.ScoreHistory
import com.talvario.drivewell.features.familysharing.data.model.Score
import com.talvario.sdk.types.Profile

import java.util.ArrayList
import java.util.Date

class TrendsUtils {

    companion object {
        const val CUMULATIVE_SCORE_HISTORY_FILTER_DAYS = -1
        const val NINETY_ONE_DAYS_SCORE_HISTORY_FILTER_DAYS = 91
        const val SCORE_HISTORY_FILTER_DAYS = 14

        /**
         * The page_size and max_age values are ISO-8601 durations that match the 91-day, one-year
         * and 14-day windows.
         */
        const val NINETY_ONE_DAY_SCORE_HISTORY_QUERY_PARAMS = "?page_size=P91D&max_age=P91D"
        const val CUMULATIVE_SCORE_HISTORY_QUERY_PARAMS = "?page_size=P1Y&max_age=P1Y"
        const val SCORE_HISTORY_QUERY_PARAMS = "?page_size=P14D&max_age=P14D"

        /**
         * Each score adds one DateScore to the history of every handle in its chosen data map. The
         * cumulative flag switches both the map and the trip count. The result order follows
         * HashMap iteration, so it is unspecified.
         */
        fun List<Score>.convertToLegacyScoreHistory(isCumulativeTrendsEnabled: Boolean): List<ScoreHistory> {
            val map = HashMap<String, ScoreHistory>()

            forEach { score ->
                val dataMap = if (isCumulativeTrendsEnabled) {
                    score.cumulativeDataMap
                } else {
                    score.dataMap
                }
                val trips = if (isCumulativeTrendsEnabled) {
                    score.cumulativeTrips
                } else {
                    score.trips
                }

                dataMap.keys.forEach { handle ->
                    val scoreValue = dataMap[handle]
                    // A null trip count or one of zero or less skips every handle of that score.
                    if (scoreValue != null && trips != null && trips.toInt() > 0) {
                        val histories = getScoreHistoryForHandle(map, handle)
                        // The history is created before the date check, so a score with no date
                        // can still leave an empty history for its handle.
                        score.scoreDate?.let { histories?.data?.add(getNewDateScoreInstance(scoreValue, it)) }
                    }
                }
            }

            return ArrayList(map.values)
        }

        /**
         * Returns null when filtering is switched off, when there is no effective date, or when
         * the date is still in the future. For example, an effective date of tomorrow gives null.
         */
        fun getEffectiveDateForFiltering(context: Context, profile: Profile): Date? {
            if (!ConfigUtils.shouldFilterDataBasedOnEffectiveDate(context)) {
                return null
            }

            val effectiveDate = profile.effectiveDate
            val currentDate = Date()
            if (effectiveDate != null && currentDate.time >= effectiveDate.time) {
                return effectiveDate
            }

            return null
        }

        fun getScoreHistoryUri(userId: Long, queryParams: String): String {
            return "/api/v1/appusers/$userId/score/history/$queryParams"
        }

        // Trends need at least two scores from the recent period in the first history.
        fun isTrendsDataAvailable(scoreHistories: List<ScoreHistory>): Boolean {
            var minDaysRequiredForTrends = 0

            val dateScores = scoreHistories.getOrNull(0)?.data
            dateScores?.let {
                for (dateScore in it) {
                    // The count is checked before the next date is read. A third date is therefore
                    // never tested once two have passed.
                    if (minDaysRequiredForTrends == 2) {
                        return true
                    }

                    if (Utils.isDateWithinGivenRange(dateScore.date, SCORE_HISTORY_FILTER_DAYS)) {
                        minDaysRequiredForTrends++
                    } else {
                        // Only an unbroken leading run of dates inside the 14-day window counts.
                        // For example, dates [today, 30 days ago] return false at the second
                        // entry, and a list with no first history returns false.
                        return false
                    }
                }
            }

            return minDaysRequiredForTrends == 2
        }

        fun isTrendsDataAvailable(scoreHistory: ScoreHistoryResponse, context: Context): Boolean {
            // The cumulative history is consulted only when the cumulative switch is on, and only
            // after the regular history has failed.
            return isTrendsDataAvailable(scoreHistory.scoreHistory) ||
                    (ConfigUtils.isCumulativeScoreSwitchEnabled(context) && isTrendsDataAvailable(scoreHistory.cumulativeScoreHistory))
        }
        fun show91DaysTrends(mActivity: DwApp): Boolean {
            return ConfigUtils.isConfigEnabled(
                mActivity,
                mActivity.resources.getString(R.string.mobile_config_key_display_91day_trends),
                R.bool.show91DaysTrends
            )
        }
        /**
         * Output order follows channelNames, and each channel takes the first history whose handle
         * name matches ignoring case. OVERALL is always moved to the front. Histories that match
         * no channel are dropped, and a repeated channel name repeats its history. A null or empty
         * channel list returns the receiver unchanged.
         */
        fun List<ScoreHistory>.sortScoreHistories(channelNames: List<String>?): List<ScoreHistory> {
            if (channelNames.isNullOrEmpty()) {
                return this
            }

            val sortedHistories = mutableListOf<ScoreHistory>()
            for (channelName in channelNames) {
                for (scoreHistory in this) {
                    if (scoreHistory.handle.name.equals(Utils.getTrendsHandle(channelName), ignoreCase = true)) {
                        if (scoreHistory.handle == ScoreHistory.Handle.OVERALL) {
                            sortedHistories.add(0, scoreHistory)
                        } else {
                            sortedHistories.add(scoreHistory)
                        }
                        break
                    }
                }
            }
            return sortedHistories
        }

        private fun getNewDateScoreInstance(scoreValue: Double, date: Date): DateScore {
            val dateScore = DateScore()
            dateScore.score = scoreValue
            dateScore.date = date

            return dateScore
        }

        private fun getNewScoreHistoryInstance(handle: ScoreHistory.Handle): ScoreHistory {
            val scoreHistory = ScoreHistory()
            scoreHistory.handle = handle
            scoreHistory.data = ArrayList()

            return scoreHistory
        }

        /**
         * Looks up the history for the handle and, if none is found, creates one with an empty
         * data list and stores it. Later scores for the same handle then append to it.
         */
        private fun getScoreHistoryForHandle(map: HashMap<String, ScoreHistory>, handle: ScoreHistory.Handle): ScoreHistory? {
            var scoreHistory = map[handle.name]

            if (scoreHistory == null) {
                scoreHistory = getNewScoreHistoryInstance(handle)
                map[handle.name] = scoreHistory
            }

            return scoreHistory
        }

    }


}
