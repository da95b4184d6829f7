/*
 * Pairs an event name with its category, action, label and value.
 */
package com.talvario.drivewell.features.segment.model

import androidx.annotation.Keep

@Keep
data class AnalyticsEvent(
    val event: String,
    val properties: AnalyticsEventProperties
)
