package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LocationSource2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Refreshes the permissions required by [source].
 */
internal class SensorSourceCollector(val source: LocationSource2) : suspend (FlowCollector<Any?>) -> Unit {

    /**
     * Emits nothing to collector; only refreshes the permissions, then returns.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        source.handler.refreshPermissions(LocationSource2.REQUIRED_PERMISSIONS)
    }
}
