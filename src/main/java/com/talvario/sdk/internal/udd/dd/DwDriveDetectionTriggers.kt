package com.talvario.sdk.internal.udd.dd

/**
 * The legacy drive detection triggers, switched on and off as a whole.
 */
interface DwDriveDetectionTriggers {
    fun enable()

    fun disable()
}
