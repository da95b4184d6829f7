/*
 * Flow-builder body that asks the source's handler to refresh the permissions listed in
 * LocationDataRepository.REQUIRED_PERMISSIONS.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LocationDataRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * Refreshes the permissions required by [source].
 */
internal class SensorSourceCollector(val source: LocationDataRepository) : suspend (FlowCollector<Any?>) -> Unit {

    /**
     * Returns once that refresh call returns.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        source.handler.refreshPermissions(LocationDataRepository.REQUIRED_PERMISSIONS)
    }
}
