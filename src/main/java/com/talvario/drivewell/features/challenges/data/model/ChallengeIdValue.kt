package com.talvario.drivewell.features.challenges.data.model

import com.talvario.drivewell.types.analytics.AnalyticsValue

/**
 * The analytics value of a challenge event: the challenge's numeric id.
 */
class ChallengeIdValue(
    private val id: Int,
) : AnalyticsValue {
    override val intValue: Int?
        get() = id

    /**
     * Only the int form carries the id, so the string form is always null.
     */
    override val stringValue: String? = null
}
