package com.talvario.sdk.internal.onecmt

import kotlinx.coroutines.CoroutineScope

/**
 * Enables the sensor engine while a user is logged in.
 */
interface SensorEngineEnabler {
    fun runIn(scope: CoroutineScope)
}
