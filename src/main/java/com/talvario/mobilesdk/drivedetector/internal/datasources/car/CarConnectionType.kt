/*
 * Maps the integer type reported for a car connection to CarConnectionType and tells whether a
 * type counts as connected.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.car

internal val CarConnectionType.isConnected: Boolean
    get() = when (this) {
        CarConnectionType.Disconnected -> false
        CarConnectionType.Unknown -> false
        CarConnectionType.Native -> true
        CarConnectionType.Projection -> true
    }

/**
 * Any other value, such as -1, becomes Unknown, which isConnected reports as false.
 */
internal fun Int.toConnectionType(): CarConnectionType = when (this) {
    0 -> CarConnectionType.Disconnected
    1 -> CarConnectionType.Native
    2 -> CarConnectionType.Projection
    else -> CarConnectionType.Unknown
}
