/*
 * Request body saying whether the user verified the crash, and when.
 */
package com.talvario.mobilesdk.crash.internal.network.crashassist.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized with the SerialName keys, not the Kotlin property names; the time is
 * caller-formatted.
 */
@Serializable
internal data class CrashFeedbackRequest(
    @SerialName("user_verified") val userVerified: Boolean,
    @SerialName("user_verified_datetime") val userVerifiedTime: String
)
