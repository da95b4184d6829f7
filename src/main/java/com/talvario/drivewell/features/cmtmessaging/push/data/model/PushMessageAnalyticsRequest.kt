/*
 * Groups a nullable list of analytics events into one serializable request body.
 */
package com.talvario.drivewell.features.cmtmessaging.push.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PushMessageAnalyticsRequest(
    val events: List<PushMessageAnalyticsData>? = null,
)
