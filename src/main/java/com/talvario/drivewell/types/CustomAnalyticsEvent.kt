/*
 * Wraps an event name as an analytics screen whose category is that name.
 */
package com.talvario.drivewell.types

import com.talvario.sdk.types.AppAnalyticsScreen
import kotlinx.serialization.Serializable

@Serializable
data class CustomAnalyticsEvent(val event: String): AppAnalyticsScreen, java.io.Serializable {

    override fun getCategory(): String
        = event
}
