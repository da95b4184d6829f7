package com.talvario.drivewell.features.segment.model

import androidx.annotation.Keep

@Keep
data class AnalyticsEventProperties(
    val category: String,
    val action: String,
    val label: String,
    val value: String?,
    @Transient val sessionId: String?
) {
    // Only the first character of the session id is shown; the rest is masked
    override fun toString(): String {
        // A null sessionId prints as null****, not as a bare mask.
        return "AnalyticsEventProperties(category=$category, action=$action, label=$label, value=$value, sessionId=${sessionId?.firstOrNull()}****)"
    }
}
