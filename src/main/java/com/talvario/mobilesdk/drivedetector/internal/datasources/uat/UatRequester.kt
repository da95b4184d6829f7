package com.talvario.mobilesdk.drivedetector.internal.datasources.uat

import result.VoidResult

internal interface UatRequester {
    suspend fun requestUat(): VoidResult
    suspend fun unrequestUat(): VoidResult
    /**
     * Transitions are held as one raw string, not as parsed ActivityTransition values.
     */
    data class Config(
        val transitions: String
    )
}
