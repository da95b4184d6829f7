/*
 * Serializable crash-detection setting whose enabled flag is null when absent from input.
 */
package com.talvario.drivewell.features.crashAssist.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CrashDetectionConfig(
    val enabled: Boolean? = null
)
