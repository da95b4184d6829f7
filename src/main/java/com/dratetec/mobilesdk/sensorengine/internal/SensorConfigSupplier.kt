/*
 * Supplies BuildInfo on demand by fetching it from ApiComponentHolder's current api component on
 * each invocation.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ApiComponentHolder
import app.sensor.BuildInfo

internal object SensorConfigSupplier : () -> BuildInfo {
    override fun invoke(): BuildInfo {
        return ApiComponentHolder.getApiComponent().getBuildInfo()
    }
}
