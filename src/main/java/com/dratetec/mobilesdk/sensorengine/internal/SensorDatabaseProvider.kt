/*
 * Returns provider.get() cast to SensorEngineDatabase on each call; whether calls share one
 * instance depends on the provider.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase

import javax.inject.Provider

internal class SensorDatabaseProvider(lazyProvider: Provider<*>) :
    () -> SensorEngineDatabase {

    val provider: Provider<*> = lazyProvider

    override fun invoke(): SensorEngineDatabase {
        return provider.get() as SensorEngineDatabase
    }
}
