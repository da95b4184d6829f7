package com.talvario.drivewell.util

import android.content.Context
import com.talvario.drivewell.R

object LeaderboardUtils {

    /**
     * Represents the user rank as a number
     */
    fun numberRankingStringForUserRank(context: Context, userRank: Int, rankingsCount: Int): String =
        when (rankingsCount == 0 || userRank == 0) {
            true -> context.getString(R.string.leaderboard_no_rank)
            false -> String.format(
                context.getString(R.string.leaderboardRankingCategoryNoutOfM),
                userRank.toString(),
                rankingsCount.toString()
            )
        }

    /**
     * For leaderboards sorted by rank. Represents the user rank as a percentage sentence.
     *
     * Rank percentages above 40 are shown in the top band as 100 minus the percentage rounded down to a tenth,
     * 100% is shown as top 10%. Otherwise the bottom band is shown with the percentage rounded up to a tenth,
     * 0% is shown as bottom 10%.
     *
     * Leaderboards with fewer than 10 rankings show the number ranking instead, unless
     * shouldSkipOverrideLeaderboardRankPercentileText is set.
     *
     * @return String formatted according to strings
     */
    fun percentageStringForUserRank(context: Context, userRank: Int, rankingsCount: Int): String {

        // 10 is both the minimum rankings count for percentages and the value shown at either
        // extreme.
        val defaultPercentage = 10

        if (rankingsCount == 0 || userRank == 0) {
            val percentageRanking = context.getString(R.string.leaderboardRankingCategoryPercentageTop)
            // An unranked user gets the top-form sentence with the no-rank placeholder.
            return String.format(percentageRanking, context.getString(R.string.leaderboard_no_rank_percentage))
        }

        // When the skip flag is set, boards with fewer than 10 rankings also use percentages.
        if (context.resources.getBoolean(R.bool.shouldSkipOverrideLeaderboardRankPercentileText) || rankingsCount >= defaultPercentage) {
            // With 50 rankings, rank 1 gives 100, rank 10 gives 82, and rank 40 gives 22. The
            // float result is truncated, so 3 rankings at rank 2 give 66.
            val rankPercent: Int = (((rankingsCount - userRank + 1).toFloat() / (rankingsCount))*100).toInt()

            var percentageText = if (rankPercent > 40) { // top band
                //round down ranking percent to lower tenth
                if (rankPercent == 100)
                    defaultPercentage
                else
                    100 - toLowerTenthInt(rankPercent)
            } else { // bottom band
                //round ranking percent up to the upper tenth, 0% shown as 10%
                if (rankPercent == 0)
                    // Truncation can give 0. For example, a rankingsCount of 200 and a userRank of
                    // 200 gives 0.5, which becomes 0 and is shown as 10.
                    defaultPercentage
                else
                    toUpperTenthInt(rankPercent)
            }

            val percentageRanking : String

            // This must match the band test above; exactly 40 falls in the bottom band.
            if (rankPercent > 40) {
                percentageRanking = context.getString(R.string.leaderboardRankingCategoryPercentageTop)
                return String.format(percentageRanking, percentageText.toString())
            } else {
                percentageRanking = context.getString(R.string.leaderboardRankingCategoryPercentageBottom)
                return String.format(percentageRanking, percentageText.toString())
            }
        } else {
            return numberRankingStringForUserRank(context, userRank, rankingsCount)
        }
    }

    /** Rounds down to the tenth below: 82 gives 80, 80 stays 80. */
    private fun toLowerTenthInt(value: Int): Int = value / 10 * 10

    /** Rounds up to the tenth above: 22 gives 30, 30 stays 30. */
    private fun toUpperTenthInt(value: Int): Int = (value + 9) / 10 * 10
}
