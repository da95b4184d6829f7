package com.talvario.drivewell.types.analytics

/** A value attached to an analytics event, as a whole number and as text. */
interface AnalyticsValue {
    val intValue: Int?
    val stringValue: String?
}
