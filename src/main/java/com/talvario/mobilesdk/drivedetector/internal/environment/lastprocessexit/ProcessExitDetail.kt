/*
 * Holds one past process exit as a serializable record; the timestamp is written as exit_ts.
 */
package com.talvario.mobilesdk.drivedetector.internal.environment.lastprocessexit

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ProcessExitDetail(
    val reason: String,
    val description: String,
    @SerialName("exit_ts") val timestamp: Long
)
