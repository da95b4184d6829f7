package com.talvario.drivewell.types.analytics

/** The analytics id a push message carried, attached as the text value of its analytics events. */
class PushMessageAnalyticsId(private val messageAnalyticsId: String?) : AnalyticsValue {
    override val intValue: Int?
        get() = null
    override val stringValue: String?
        get() = messageAnalyticsId
}
