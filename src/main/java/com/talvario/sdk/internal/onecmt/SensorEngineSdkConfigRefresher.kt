package com.talvario.sdk.internal.onecmt

/**
 * Tells the sensor engine that the SDK configuration has changed.
 */
interface SensorEngineSdkConfigRefresher {
    fun publishChanges()
}
