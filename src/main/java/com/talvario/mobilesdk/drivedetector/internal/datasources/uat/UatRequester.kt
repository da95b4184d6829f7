/*
 * Starts and stops activity transition updates as suspending calls; Config holds the transitions
 * as one string.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uat

import kotlin.Unit
internal interface UatRequester {
    suspend fun requestUat(): Unit
    suspend fun unrequestUat(): Unit
    data class Config(
        val transitions: String
    )
}
