/*
 * Maps each RecordingType to a readable label for coordinator log messages.
 */
@file:JvmName("RecordingTypeKt")

package com.talvario.sdk.internal.coordinate

internal fun RecordingType.getPretty(): String {
    return when (this) {
        RecordingType.Driving -> "Driving"
        RecordingType.Moving -> "Moving"
    }
}
