package com.talvario.sdk.internal.util

/**
 * Device settings that bear on location and trip detection.
 */
interface LocationEnv {
    fun isAirplaneModeOn(): Boolean
}
