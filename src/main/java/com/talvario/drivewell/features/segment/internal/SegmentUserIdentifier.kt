/*
 * Adapts the general UserIdentifier contract to the analytics provider by forwarding each call and
 * reshaping the id.
 */
package com.talvario.drivewell.features.segment.internal

import com.talvario.drivewell.common.data.service.UserIdentifier
import com.talvario.drivewell.features.segment.SegmentAnalyticsProvider
import com.talvario.drivewell.features.segment.model.UserInfo

class SegmentUserIdentifier(
    private val segmentAnalyticsProvider: SegmentAnalyticsProvider
) : UserIdentifier {
    override fun clearUserAttributes() {
        segmentAnalyticsProvider.clearUserAttributes()
    }

    override fun setUserAttributes(userId: Long) {
        // The numeric id becomes the string userId, and true turns on tracking, which is off by
        // default.
        segmentAnalyticsProvider.setUserAttributes(
            UserInfo(
                userId = userId.toString()
            ),
            true
        )
    }
}
