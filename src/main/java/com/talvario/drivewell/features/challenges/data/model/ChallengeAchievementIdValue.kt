/*
 * Wraps a string id as an AnalyticsValue that reports only a string value and never an int.
 */
package com.talvario.drivewell.features.challenges.data.model

import com.talvario.drivewell.types.analytics.AnalyticsValue

class ChallengeAchievementIdValue(
    private val id: String,
) : AnalyticsValue {
    override val intValue: Int? = null

    override val stringValue: String?
        get() = id
}
