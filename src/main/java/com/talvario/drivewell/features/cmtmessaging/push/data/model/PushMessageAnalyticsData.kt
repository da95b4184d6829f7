/*
 * Serializable analytics event whose eventType is stored under the event_type key; all three
 * fields are nullable and default to null.
 */
package com.talvario.drivewell.features.cmtmessaging.push.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PushMessageAnalyticsData(
    @SerialName("event_type")
    val eventType: String? = null,
    val payload: Map<String, String>? = null,
    val timestamp: String? = null,
)
