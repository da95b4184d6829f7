package com.talvario.mobilesdk.crash.internal.crashtriage

import kotlinx.serialization.Serializable

/**
 * Model that represents a crash token
 *
 * Property [crashId] represents the crash ID, [taskToken] represents the task token,
 * [correlationId] represents the correlation ID.
 * */
@Serializable
data class CrashToken(
    val crashId: String,
    val taskToken: String,
    val correlationId: String
) {
    /** @suppress*/
    companion object
}
