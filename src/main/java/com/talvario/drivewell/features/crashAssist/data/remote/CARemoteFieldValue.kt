/*
 * Serializes a list of feedback strings; customFeedback is left out of serialization and stays
 * null after decoding.
 */
package com.talvario.drivewell.features.crashAssist.data.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class CARemoteFieldValue(
    val feedback: List<String>,
    @Transient val customFeedback: String? = null
)
