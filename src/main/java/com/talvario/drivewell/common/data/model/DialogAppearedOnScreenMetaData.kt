/*
 * Holds an optional analytics event for a dialog, and can be serialized by both kotlinx
 * serialization and Java.
 */
package com.talvario.drivewell.common.data.model

import com.talvario.drivewell.types.CustomAnalyticsEvent
import kotlinx.serialization.Serializable

@Serializable
data class DialogAppearedOnScreenMetaData(
    val analyticsName: CustomAnalyticsEvent? = null,
) : java.io.Serializable
