/*
 * Serializable pair of an activity type name and its confidence value.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import kotlinx.serialization.Serializable

@Serializable
internal data class ActivityDiagnostic(
        val type: String,
        val confidence: Int
)
