/*
 * Ranks member profiles by score, highest first, using either the cumulative or the overall score
 * according to the constructor flag.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.MemberProfile

class DescendingScoreComparator(val showCumulativeMetrics: Boolean) : Comparator<MemberProfile> {
    /**
     * The operands are swapped, so first at 80 and second at 60 gives compareValues(60, 80) < 0,
     * and the 80 profile sorts first.
     */
    override fun compare(first: MemberProfile, second: MemberProfile): Int =
        compareValues(
            if (showCumulativeMetrics) {
                second.score.cumulativeOverall
            } else {
                second.score.overall
            },
            if (showCumulativeMetrics) {
                first.score.cumulativeOverall
            } else {
                first.score.overall
            }
        )
}
