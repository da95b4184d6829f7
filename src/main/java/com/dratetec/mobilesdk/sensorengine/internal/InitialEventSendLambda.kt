/*
 * Suspend callback that saves a DataStoreConfig built with no arguments through the controller's
 * dataStore, which is read again on each call.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DataStoreConfig
import app.sensor.SensorEngineController

fun interface InitialEventSendLambda {
    suspend fun invoke()
}

internal class InitialEventSendLambdaImpl(
    private val service: SensorEngineController
) : InitialEventSendLambda {
    override suspend fun invoke() {
        val dataStore = service.dataStore
        dataStore.saveBatch(DataStoreConfig())
    }
}
