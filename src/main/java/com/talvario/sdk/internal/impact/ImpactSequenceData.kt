package com.talvario.sdk.internal.impact

/**
 * Identifies one alert upload: the impact and the alert's sequence number within it.
 */
data class ImpactSequenceData(val impactId: Long, val sequence: Int)
